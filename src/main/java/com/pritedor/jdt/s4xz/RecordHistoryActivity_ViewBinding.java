/*
 * Binds RecordHistoryActivity's views and clicks from an inflated view tree in ButterKnife style.
 * The constructor looks up each required view by id, stores seven of them in the activity's
 * fields, sends five clickable views to the activity's single onClick(View), and loads the
 * voice_change string array from resources. The clickable views are also kept in this object's own
 * fields, so unbind() can detach their listeners and drop every reference.
 */
package com.pritedor.jdt.s4xz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind(). A null value means the binding is already released, which is how a
   * second unbind() call is detected.
   */
  private RecordHistoryActivity target;

  private View batchDeletionView;

  private View pageBackView;

  private View shareView;

  private View openProView;

  private View deleteView;

  @UiThread
  public RecordHistoryActivity_ViewBinding(final RecordHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is not in the layout or the
    // view has another type. A mismatched layout therefore fails at bind time, not later.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.flSaveLimit = Utils.findRequiredViewAsType(source, R.id.flSaveLimit, "field 'flSaveLimit'", FrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBatchDeletion, "field 'tvBatchDeletion' and method 'onClick'");
    target.tvBatchDeletion = Utils.castView(view, R.id.tvBatchDeletion, "field 'tvBatchDeletion'", TextView.class);
    batchDeletionView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // re-enables clicks, so a quick double tap reaches target.onClick once. Every listener calls
    // the same method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clEditorMenu = Utils.findRequiredViewAsType(source, R.id.clEditorMenu, "field 'clEditorMenu'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views only send clicks and are not activity fields, so this binding holds the
    // only reference to them.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    pageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenPro, "method 'onClick'");
    openProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Read once at bind time from the source view's context. unbind() leaves this array on the
    // activity.
    target.voice_change = source.getContext().getResources().getStringArray(R.array.voice_change);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.rvContent = null;
    target.flSaveLimit = null;
    target.tvEmpty = null;
    target.tvBatchDeletion = null;
    target.clEditorMenu = null;
    target.tvDelete = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // activity no longer calls into it.
    batchDeletionView.setOnClickListener(null);
    batchDeletionView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    pageBackView.setOnClickListener(null);
    pageBackView = null;
    openProView.setOnClickListener(null);
    openProView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
