/*
 * Binds SettingActivity's annotated fields to views found under a source view, and routes six
 * clickable views to the activity's onClick through ButterKnife's debouncing listener. The
 * constructor fills the target's fields and keeps each click source in a private field. unbind
 * clears the target's view fields, removes every listener and drops the kept views. unbind works
 * once: a second call throws IllegalStateException.
 */
package com.pritedor.jdt.s4xz;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  private View viewOpenPro;

  private View viewFeedback;

  private View viewScore;

  private View viewInvited;

  private View viewAboutUs;

  private View viewPageBack;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.clOpenPro = Utils.findRequiredViewAsType(source, R.id.clOpenPro, "field 'clOpenPro'", ConstraintLayout.class);
    // tvOpenPro is both a bound field and a click source, so it is found once, then cast for the
    // field and kept in viewOpenPro for its listener.
    view = Utils.findRequiredView(source, R.id.tvOpenPro, "field 'tvOpenPro' and method 'onClick'");
    target.tvOpenPro = Utils.castView(view, R.id.tvOpenPro, "field 'tvOpenPro'", TextView.class);
    viewOpenPro = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // posted, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOpenTip = Utils.findRequiredViewAsType(source, R.id.tvOpenTip, "field 'tvOpenTip'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tvExpireDate, "field 'tvExpireDate'", TextView.class);
    target.switchMode = Utils.findRequiredViewAsType(source, R.id.switchMode, "field 'switchMode'", Switch.class);
    // Bound as a plain View, so no type cast is checked.
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    // The click-only rows are not fields of the activity, so these private fields are the only way
    // unbind can reach them to remove listeners.
    view = Utils.findRequiredView(source, R.id.flFeedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flScore, "method 'onClick'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flInvited, "method 'onClick'");
    viewInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flAboutUs, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewPageBack = view;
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
    // Copying to a local and clearing the field first makes a second unbind fail at the null check
    // instead of touching released views.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clOpenPro = null;
    target.tvOpenPro = null;
    target.tvOpenTip = null;
    target.tvExpireDate = null;
    target.switchMode = null;
    target.viewTag = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    viewOpenPro.setOnClickListener(null);
    viewOpenPro = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewInvited.setOnClickListener(null);
    viewInvited = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
  }
}
