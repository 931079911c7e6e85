/*
 * Looks up the six views of a RecordToTextAdapter.ViewHolder by id in the row layout when
 * constructed, and clears the references in unbind. The calls must come in that order, and unbind
 * may run only once.
 */
package com.pritedor.jdt.s4xz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritedor.jdt.s4xz.R;

public class RecordToTextAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordToTextAdapter.ViewHolder target;

  @UiThread
  public RecordToTextAdapter$ViewHolder_ViewBinding(RecordToTextAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups: a missing id, or a view of another type, makes binding fail immediately,
    // so the row layout must contain all six views.
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tvRecordTitle, "field 'tvRecordTitle'", TextView.class);
    target.ivMoreMenu = Utils.findRequiredViewAsType(source, R.id.ivMoreMenu, "field 'ivMoreMenu'", ImageView.class);
    target.tvFileTime = Utils.findRequiredViewAsType(source, R.id.tvFileTime, "field 'tvFileTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvWatchResult = Utils.findRequiredViewAsType(source, R.id.tvWatchResult, "field 'tvWatchResult'", TextView.class);
    target.tvRealTimeRecord = Utils.findRequiredViewAsType(source, R.id.tvRealTimeRecord, "field 'tvRealTimeRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordToTextAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordTitle = null;
    target.ivMoreMenu = null;
    target.tvFileTime = null;
    target.tvDuration = null;
    target.tvWatchResult = null;
    target.tvRealTimeRecord = null;
  }
}
