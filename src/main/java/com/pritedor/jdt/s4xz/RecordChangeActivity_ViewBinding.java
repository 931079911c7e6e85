/*
 * Binds RecordChangeActivity's views and click handlers: the constructor looks up each required
 * view by id, stores it in the activity's fields, and sends clicks on the pause, cancel and save
 * views to the activity's one onClick method, which switches on the view id. unbind reverses this
 * and may run only once.
 */
package com.pritedor.jdt.s4xz;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordChangeActivity_ViewBinding implements Unbinder {
  private RecordChangeActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewPauseRecord;

  private View viewRecordState;

  private View viewCancelRecord;

  @UiThread
  public RecordChangeActivity_ViewBinding(final RecordChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type, so
    // a layout change fails at bind time.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPauseRecord, "field 'tvPauseRecord' and method 'onClick'");
    target.tvPauseRecord = Utils.castView(view, R.id.tvPauseRecord, "field 'tvPauseRecord'", TextView.class);
    viewPauseRecord = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first one has been
    // handled, so a double tap on save does not run saveRecord twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCountTimer = Utils.findRequiredViewAsType(source, R.id.tvCountTimer, "field 'tvCountTimer'", Chronometer.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.tvCancelRecord, "method 'onClick'");
    viewCancelRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecordState, "method 'onClick'");
    viewRecordState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordChangeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvPauseRecord = null;
    target.tvCountTimer = null;
    target.viewFlipper = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewPauseRecord.setOnClickListener(null);
    viewPauseRecord = null;
    viewCancelRecord.setOnClickListener(null);
    viewCancelRecord = null;
    viewRecordState.setOnClickListener(null);
    viewRecordState = null;
  }
}
