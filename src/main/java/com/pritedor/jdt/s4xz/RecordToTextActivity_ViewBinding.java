/*
 * Connects RecordToTextActivity to its inflated layout. The constructor assigns the title, list
 * and empty-state views to the activity's fields, and sends four clickable views (back, import
 * media, begin record, existing records) to the activity's onClick(View), which picks the action
 * by id. unbind() may run only once: it nulls those fields and removes the four listeners, so the
 * views no longer refer back to the activity.
 */
package com.pritedor.jdt.s4xz;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordToTextActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A second unbind() finds null and throws.
   */
  private RecordToTextActivity target;

  private View pageBackView;

  private View importMediaView;

  private View beginRecordView;

  private View existRecordView;

  @UiThread
  public RecordToTextActivity_ViewBinding(final RecordToTextActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws with the field name in the message.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // These views are held only here, so unbind() can reach them to remove the listeners.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    pageBackView = view;
    // Debounced: quick repeated taps are ignored until the main thread re-enables clicks, so
    // onClick runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flImportMedia, "method 'onClick'");
    importMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flBeginRecord, "method 'onClick'");
    beginRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flExistRecord, "method 'onClick'");
    existRecordView = view;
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
    RecordToTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.rvContent = null;
    target.tvEmpty = null;

    pageBackView.setOnClickListener(null);
    pageBackView = null;
    importMediaView.setOnClickListener(null);
    importMediaView = null;
    beginRecordView.setOnClickListener(null);
    beginRecordView = null;
    existRecordView.setOnClickListener(null);
    existRecordView = null;
  }
}
