/*
 * Wires the three row views of a MediaAdapter.ViewHolder to the views with matching ids in a row
 * layout, and clears those references again in unbind. The constructor must run first, and a
 * second unbind throws.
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

public class MediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaAdapter.ViewHolder target;

  @UiThread
  public MediaAdapter$ViewHolder_ViewBinding(MediaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so binding fails right away if the layout has no view with this id
    // or the view is not of the stated type.
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tvRecordTitle, "field 'tvRecordTitle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordTitle = null;
    target.tvDuration = null;
    target.ivSelect = null;
  }
}
