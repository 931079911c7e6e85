/*
 * Wires AboutActivity's views. The constructor fills tvVersion and gives the back and contact
 * views click listeners that forward to target.onClick, which picks the action by view id. The two
 * views are kept so that unbind can detach their listeners, and unbind may run only once.
 */
package com.pritedor.jdt.s4xz;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View backView;

  private View callUsView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tvVersion or it is not a TextView, so a layout change fails at
    // bind time rather than later.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    backView = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap does not open two
    // contact screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCallUs, "method 'onClick'");
    callUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    backView.setOnClickListener(null);
    backView = null;
    callUsView.setOnClickListener(null);
    callUsView = null;
  }
}
