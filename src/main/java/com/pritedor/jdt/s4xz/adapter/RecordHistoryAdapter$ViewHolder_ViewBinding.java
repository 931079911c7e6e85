/*
 * Connects the twelve view fields of a RecordHistoryAdapter.ViewHolder to the views with the same
 * ids in the row layout, and sets them all to null again in unbind. Binding happens once in the
 * constructor, and unbind may only run once after it.
 */
package com.pritedor.jdt.s4xz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritedor.jdt.s4xz.R;

public class RecordHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordHistoryAdapter.ViewHolder target;

  @UiThread
  public RecordHistoryAdapter$ViewHolder_ViewBinding(RecordHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. If the row layout lacks one of these ids, or the view has a
    // different type from the one named here, binding fails at once instead of leaving the field
    // null.
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tvRecordTitle, "field 'tvRecordTitle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tvCurrentDuration, "field 'tvCurrentDuration'", TextView.class);
    target.ivMoreMenu = Utils.findRequiredViewAsType(source, R.id.ivMoreMenu, "field 'ivMoreMenu'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.tvRecordToText = Utils.findRequiredViewAsType(source, R.id.tvRecordToText, "field 'tvRecordToText'", TextView.class);
    target.tvVoiceChange = Utils.findRequiredViewAsType(source, R.id.tvVoiceChange, "field 'tvVoiceChange'", TextView.class);
    target.tvChangeDuration = Utils.findRequiredViewAsType(source, R.id.tvChangeDuration, "field 'tvChangeDuration'", TextView.class);
    target.clPlayer = Utils.findRequiredViewAsType(source, R.id.clPlayer, "field 'clPlayer'", ConstraintLayout.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHistoryAdapter.ViewHolder target = this.target;
    // The target reference serves as the bound flag. It is cleared before the fields, so a second
    // unbind finds null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer refers to any view from the layout, and any use of these
    // fields gives a NullPointerException.
    target.tvRecordTitle = null;
    target.tvDuration = null;
    target.tvCreateDate = null;
    target.seekBar = null;
    target.tvCurrentDuration = null;
    target.ivMoreMenu = null;
    target.ivPlay = null;
    target.tvRecordToText = null;
    target.tvVoiceChange = null;
    target.tvChangeDuration = null;
    target.clPlayer = null;
    target.ivSelect = null;
  }
}
