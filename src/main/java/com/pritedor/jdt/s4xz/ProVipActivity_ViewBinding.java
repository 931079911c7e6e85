/*
 * Connects ProVipActivity to its layout. The constructor finds each annotated view in source,
 * casts it to the field's type and assigns it. For the nine click ids, it installs a debounced
 * listener that forwards to target.onClick. It keeps a reference to each clicked view so that
 * unbind can later detach the listeners and null every field. unbind may run only once per
 * instance; a second call throws.
 */
package com.pritedor.jdt.s4xz;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProVipActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as the sign that bindings were
   * already cleared.
   */
  private ProVipActivity target;

  private View view2131361918;

  private View view2131361911;

  private View view2131361915;

  private View view2131362511;

  private View view2131362530;

  private View view2131362524;

  private View view2131362037;

  private View view2131362506;

  private View view2131362522;

  @UiThread
  public ProVipActivity_ViewBinding(final ProVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the requested type. The description string names the field in the message.
    target.tvYearMoney = Utils.findRequiredViewAsType(source, R.id.tvYearMoney, "field 'tvYearMoney'", TextView.class);
    target.tvYearUnit = Utils.findRequiredViewAsType(source, R.id.tvYearUnit, "field 'tvYearUnit'", TextView.class);
    target.tvYearTip = Utils.findRequiredViewAsType(source, R.id.tvYearTip, "field 'tvYearTip'", TextView.class);
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.clYearPro, "field 'clYearPro' and method 'onClick'");
    target.clYearPro = Utils.castView(view, R.id.clYearPro, "field 'clYearPro'", ConstraintLayout.class);
    view2131361918 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onClick, and therefore pay(), only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tvMonthMoney, "field 'tvMonthMoney'", TextView.class);
    target.tvMonthUnit = Utils.findRequiredViewAsType(source, R.id.tvMonthUnit, "field 'tvMonthUnit'", TextView.class);
    target.tvMonthTip = Utils.findRequiredViewAsType(source, R.id.tvMonthTip, "field 'tvMonthTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clMonthPro, "field 'clMonthPro' and method 'onClick'");
    target.clMonthPro = Utils.castView(view, R.id.clMonthPro, "field 'clMonthPro'", ConstraintLayout.class);
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvProMoney = Utils.findRequiredViewAsType(source, R.id.tvProMoney, "field 'tvProMoney'", TextView.class);
    target.tvProUnit = Utils.findRequiredViewAsType(source, R.id.tvProUnit, "field 'tvProUnit'", TextView.class);
    target.tvProTip = Utils.findRequiredViewAsType(source, R.id.tvProTip, "field 'tvProTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clPro, "field 'clPro' and method 'onClick'");
    target.clPro = Utils.castView(view, R.id.clPro, "field 'clPro'", ConstraintLayout.class);
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.clNoVip = Utils.findRequiredViewAsType(source, R.id.clNoVip, "field 'clNoVip'", ConstraintLayout.class);
    target.clRenew = Utils.findRequiredViewAsType(source, R.id.clRenew, "field 'clRenew'", ConstraintLayout.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tvExpireDate, "field 'tvExpireDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRestore, "field 'tvRestore' and method 'onClick'");
    target.tvRestore = Utils.castView(view, R.id.tvRestore, "field 'tvRestore'", TextView.class);
    view2131362524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    // ivPageBack, tvOpenProNow, tvTermUse, tvPrivacyPolicy and tvRenewNow have no field. They are
    // looked up only so a listener can be attached.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    view2131362037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenProNow, "method 'onClick'");
    view2131362506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTermUse, "method 'onClick'");
    view2131362530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onClick'");
    view2131362511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRenewNow, "method 'onClick'");
    view2131362522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before anything else is cleared, so a repeated unbind throws instead of
    // running on an activity that is already cleared.
    ProVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 17 bound fields are set to null, so ProVipActivity must not use them after unbind.
    target.tvYearMoney = null;
    target.tvYearUnit = null;
    target.tvYearTip = null;
    target.clYearPro = null;
    target.tvMonthMoney = null;
    target.tvMonthUnit = null;
    target.tvMonthTip = null;
    target.clMonthPro = null;
    target.tvProMoney = null;
    target.tvProUnit = null;
    target.tvProTip = null;
    target.clPro = null;
    target.clNoVip = null;
    target.clRenew = null;
    target.tvExpireDate = null;
    target.tvRestore = null;
    target.horizontalScrollView = null;

    // Each anonymous listener captures target. Removing the listeners stops these views from
    // reaching the activity after unbind.
    view2131361918.setOnClickListener(null);
    view2131361918 = null;
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131362524.setOnClickListener(null);
    view2131362524 = null;
    view2131362037.setOnClickListener(null);
    view2131362037 = null;
    view2131362506.setOnClickListener(null);
    view2131362506 = null;
    view2131362530.setOnClickListener(null);
    view2131362530 = null;
    view2131362511.setOnClickListener(null);
    view2131362511 = null;
    view2131362522.setOnClickListener(null);
    view2131362522 = null;
  }
}
