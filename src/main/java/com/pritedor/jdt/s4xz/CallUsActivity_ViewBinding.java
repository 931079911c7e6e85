/*
 * Wires CallUsActivity's back control through ButterKnife: the constructor finds the view and
 * forwards debounced clicks to the activity's onClick, and unbind removes that listener.
 */
package com.pritedor.jdt.s4xz;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallUsActivity_ViewBinding implements Unbinder {
  private CallUsActivity target;

  private View backView;

  @UiThread
  public CallUsActivity_ViewBinding(final CallUsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout has no ivPageBack view; the reference is kept
    // so unbind can remove the listener later.
    backView=view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here instead of touching the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
