/*
 * Binds the category text and VIP badge of a VoiceEffectAdapter.ViewHolder to their views by id,
 * and fails at once if either is missing or of the wrong type. Both are set to null on unbind,
 * which throws if it is repeated.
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

public class VoiceEffectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoiceEffectAdapter.ViewHolder target;

  @UiThread
  public VoiceEffectAdapter$ViewHolder_ViewBinding(VoiceEffectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceEffectAdapter.ViewHolder target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;
    target.ivVip = null;
  }
}
