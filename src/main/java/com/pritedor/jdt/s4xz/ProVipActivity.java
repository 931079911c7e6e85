/*
 * Sells three membership plans (yearly, monthly and lifetime) from this page and from a
 * bottom-sheet renew dialog; both surfaces write the shared selectedPlan field that pay() reads.
 * initView fills the prices from BFYConfig keys and starts the auto-scroll timer. onResume uses
 * the stored subscription state to choose between the buy panel and the renew panel. pay() hands
 * the chosen plan to PayUtil, and its callback posts a ProVipEvent, updates the expiry date or VIP
 * flag through AppUtil, then usually returns RESULT_OK through finishWithResult. Restore takes the
 * same route without a plan.
 */
package com.pritedor.jdt.s4xz;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.pritedor.jdt.s4xz.bean.ProVipEvent;
import com.pritedor.jdt.s4xz.util.AppUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.f_2;
import per.goweii.anylayer.g_2;
import per.goweii.anylayer.i_2;

/**
 * 专业版会员页面
 */
public class ProVipActivity extends BaseActivity {

    @BindView(R.id.tvYearMoney)
    TextView tvYearMoney;
    @BindView(R.id.tvYearUnit)
    TextView tvYearUnit;
    @BindView(R.id.tvYearTip)
    TextView tvYearTip;
    @BindView(R.id.clYearPro)
    ConstraintLayout clYearPro;

    @BindView(R.id.tvMonthMoney)
    TextView tvMonthMoney;
    @BindView(R.id.tvMonthUnit)
    TextView tvMonthUnit;
    @BindView(R.id.tvMonthTip)
    TextView tvMonthTip;
    @BindView(R.id.clMonthPro)
    ConstraintLayout clMonthPro;

    @BindView(R.id.tvProMoney)
    TextView tvProMoney;
    @BindView(R.id.tvProUnit)
    TextView tvProUnit;
    @BindView(R.id.tvProTip)
    TextView tvProTip;
    @BindView(R.id.clPro)
    ConstraintLayout clPro;

    @BindView(R.id.clNoVip)
    ConstraintLayout clNoVip;
    @BindView(R.id.clRenew)
    ConstraintLayout clRenew;
    @BindView(R.id.tvExpireDate)
    TextView tvExpireDate;
    @BindView(R.id.tvRestore)
    TextView tvRestore;

    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;

    /**
     * Shared by the main page and the renew dialog. pay() reads it twice: once to pick the goods
     * and amount, and again inside the payment callback. It must still hold the paid plan when
     * that callback runs.
     */
    private int selectedPlan = 0; // 0-年, 1-月, 2-永久
    /**
     * Read from the "property" intent extra in initView and passed to setPayProperty before every
     * purchase. It is null when the extra is absent.
     */
    private String propertyValue;
    /**
     * Only the renew dialog's buy handler sets this. pay() reads it in its callback to choose
     * between showing a toast and closing the page.
     */
    private boolean fromRenewDialog = false; // 是否是从续订弹窗发起的支付
    /**
     * Always prints two decimals and at least one integer digit, e.g. 96 / 365 ≈ 0.263 is shown as
     * "0.26".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");

    /**
     * Charges the plan held in selectedPlan. The amount starts as the "money" value, which the
     * lifetime plan keeps; the yearly and monthly plans replace it with "year_money" or
     * "month_money".
     */
    private void pay() {

        setPayProperty(propertyValue);

        String amount = BFYConfig.getOtherParamsForKey("money", "16");
        switch (selectedPlan) {
            case 0:
                // Subscriptions pass the current time in milliseconds as the first argument, so
                // each purchase gets a new value. The lifetime plan passes the fixed proGoodId
                // instead.
                PayUtil.setGoodInfo(String.valueOf(System.currentTimeMillis()), yearGoodInfo);
                amount = BFYConfig.getOtherParamsForKey("year_money", "96");
                break;
            case 1:
                PayUtil.setGoodInfo(String.valueOf(System.currentTimeMillis()), monthGoodInfo);
                amount = BFYConfig.getOtherParamsForKey("month_money", "16");
                break;
            case 2:
                PayUtil.setGoodInfo(proGoodId, proGoodInfo);
                break;
        }

        // Everything in this lambda happens only when PayUtil invokes it. Nothing on the page
        // changes and nothing closes before then.
        PayUtil.pay(this, amount, () -> {
            EventBus.getDefault().post(new ProVipEvent(true));
            onPurchaseSuccess();
            // currentDate uses the yyyy.MM.dd pattern and is compared with, or added to, the
            // stored expiry string from AppUtil.
            String currentDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
            switch (selectedPlan) {
                case 0:
                    // A compareDates result of 1 starts a fresh 365-day period from today. Any
                    // other result (the unexpired case named in the else comment) adds 365 days to
                    // the stored expiry, so a second purchase before expiry pushes the date out
                    // another 365 days.
                    if (AppUtil.compareDates(currentDate, AppUtil.getExpireDate()) == 1) {
                        AppUtil.saveExpireDate(AppUtil.addDays(currentDate, 365));
                    } else {
                        // 未过期，时长相加
                        AppUtil.saveExpireDate(AppUtil.addDays(AppUtil.getExpireDate(), 365));
                    }
                    // setSubscribed(true) is what makes onResume compare the expiry date at all.
                    // The label then reads back the date that was just saved.
                    AppUtil.setSubscribed(true);
                    tvExpireDate.setText(String.format("%s%s", getString(R.string.expire_date), AppUtil.getExpireDate()));

                    // In the renew flow the page stays open after a subscription purchase, so this
                    // toast is the only feedback. Otherwise the page closes at the end of the
                    // callback.
                    if (fromRenewDialog) {
                        ToastUtils.showShort(R.string.toast_renew_success);
                    }

                    break;
                case 1:

                    // Same rule as the yearly branch but with 30 days: counted from today when
                    // compareDates returns 1, otherwise added to the stored expiry.
                    if (AppUtil.compareDates(currentDate, AppUtil.getExpireDate()) == 1) {
                        AppUtil.saveExpireDate(AppUtil.addDays(currentDate, 30));
                    } else {
                        // 未过期，时长相加
                        AppUtil.saveExpireDate(AppUtil.addDays(AppUtil.getExpireDate(), 30));
                    }

                    AppUtil.setSubscribed(true);
                    tvExpireDate.setText(String.format("%s%s", getString(R.string.expire_date), AppUtil.getExpireDate()));

                    if (fromRenewDialog) {
                        ToastUtils.showShort(R.string.toast_renew_success);
                    }

                    break;
                case 2:
                    // A lifetime purchase clears the subscription flag and sets the VIP flag
                    // instead, so no expiry date is written.
                    AppUtil.setSubscribed(false);
                    AppUtil.setVip(true);

                    // 如果是从续订弹窗发起的支付，直接返回给调用页面并关闭此页面
                    if (fromRenewDialog) {
                        // This is the only close on this path, because the fromRenewDialog check
                        // below skips the second finishWithResult.
                        finishWithResult();
                    }
                    break;
            }


            // 重置为默认选中年订阅
            selectedPlan = 0;

            // Outside the renew flow every plan closes the page with RESULT_OK. Inside it, only
            // the lifetime branch above closes the page.
            if (!fromRenewDialog) {
                finishWithResult();
            }

        });
    }

    /**
     * Restoring goes straight to VIP without touching the subscription flag or the expiry date. It
     * then posts the event and returns RESULT_OK.
     */
    private void restorePurchase() {
        PayUtil.restorePay(this, () -> {
            //恢复购买后的逻辑
            AppUtil.setVip(true);
            EventBus.getDefault().post(new ProVipEvent(true));
            finishWithResult();
        });
    }

    private void onPurchaseSuccess() {
    }

    // 返回结果给调用页面并关闭当前页面
    private void finishWithResult() {
        // The result carries an empty Intent, so callers learn of success only from RESULT_OK. The
        // back arrow's plain finish() leaves Android's default RESULT_CANCELED.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * ProVipActivity_ViewBinding wires every id listed here through a debounced listener, so a
     * fast double tap reaches this method once.
     */
    @OnClick({R.id.clYearPro, R.id.tvOpenProNow, R.id.ivPageBack, R.id.tvTermUse, R.id.tvPrivacyPolicy, R.id.tvRestore, R.id.clMonthPro, R.id.clPro, R.id.tvRenewNow})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.clYearPro:
                // 选择年费方案
                selectedPlan = 0;
                // 重置所有方案的背景
                resetPlanBackgrounds();
                // 设置年费方案为选中状态
                clYearPro.setBackgroundResource(R.drawable.shape_bg_yellow_border_corner_8);
                // Each plan case resets all three cards first, so only one card is highlighted.
                // resetPlanBackgrounds recolors the tips but never lowers the alpha, so a tip
                // stays fully opaque once its card has been selected.
                tvYearMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvYearTip.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvYearUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvYearTip.setAlpha(1f);
                break;
            case R.id.clMonthPro:
                // 选择月费方案
                selectedPlan = 1;
                // 重置所有方案的背景
                resetPlanBackgrounds();
                // 设置月费方案为选中状态
                clMonthPro.setBackgroundResource(R.drawable.shape_bg_yellow_border_corner_8);
                tvMonthMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvMonthUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvMonthTip.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvMonthTip.setAlpha(1f);
                break;
            case R.id.clPro:
                // 选择永久方案
                selectedPlan = 2;
                // 重置所有方案的背景
                resetPlanBackgrounds();
                // 设置永久方案为选中状态
                clPro.setBackgroundResource(R.drawable.shape_bg_yellow_border_corner_8);
                tvProMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvProUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvProTip.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                tvProTip.setAlpha(1f);
                break;
            case R.id.tvRestore:
                restorePurchase();
                break;
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.tvOpenProNow:
                // 根据选择的方案调用支付
                pay();
                break;
            case R.id.tvRenewNow:
                // 显示续订弹窗
                showRenewDialog();
                break;
            case R.id.tvTermUse:
                // Does nothing when ActivityUtils.getTopActivity() already returns a NetWebActivity, so repeated taps do
                // not stack pages. pageValue is 1 here and 2 for the privacy policy.
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) {
                    return;
                }
                startActivity(new Intent(this, NetWebActivity.class).putExtra("pageValue", 1));
                break;
            case R.id.tvPrivacyPolicy:
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) {
                    return;
                }
                startActivity(new Intent(this, NetWebActivity.class).putExtra("pageValue", 2));
                break;
        }
    }

    /**
     * 显示专业版会员续订弹窗
     */
    private void showRenewDialog() {

        // The lambda given to c fills the dialog's own price views. The three m handlers mirror
        // the page's plan selection in the dialog, and the o handler sets fromRenewDialog before
        // starting pay().
        g_2 dialog = g_2.u(this);

        dialog
                .g(R.layout.dialog_pro_type)
                .k(Gravity.BOTTOM)
                .b(R.color.cl_90000)
                .e(false)
                .f(new i_2.m() {
                    @Override
                    public Animator inAnim(View target) {
                        return f_2.c(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return f_2.d(target);
                    }
                })
                .c(dialogLayer -> {
                    // 初始化弹窗中的价格
                    TextView tvProMoney = dialogLayer.j(R.id.tvProMoney);
                    // These locals shadow the activity's bound fields of the same names. They come
                    // from dialogLayer, so writing them leaves the main page's prices untouched.
                    TextView tvYearMoney = dialogLayer.j(R.id.tvYearMoney);
                    TextView tvYearTip = dialogLayer.j(R.id.tvYearTip);
                    TextView tvMonthMoney = dialogLayer.j(R.id.tvMonthMoney);
                    TextView tvMonthTip = dialogLayer.j(R.id.tvMonthTip);

                    // 设置价格
                    tvProMoney.setText(BFYConfig.getOtherParamsForKey("money", "199"));

                    String yearMoney = BFYConfig.getOtherParamsForKey("year_money", "96");
                    tvYearMoney.setText(yearMoney);
                    // Uses the same per-day division as initView: 365 days for a year, 30 for a
                    // month. A non-numeric config value throws here too.
                    tvYearTip.setText(String.format(getString(R.string.year_money_tip), priceFormat.format(Float.parseFloat(yearMoney) / 365f)));

                    String monthMoney = BFYConfig.getOtherParamsForKey("month_money", "16");
                    tvMonthMoney.setText(monthMoney);
                    tvMonthTip.setText(String.format(getString(R.string.month_money_tip), priceFormat.format(Float.parseFloat(monthMoney) / 30f)));
                })
                .p(R.id.ivDismiss)
                .m(R.id.clYearPro, (dialogLayer, view) -> {
                    // 重置所有方案的背景
                    resetDialogPlans(dialogLayer);

                    // 设置年费方案为选中状态
                    ConstraintLayout clYearPro = dialogLayer.j(R.id.clYearPro);
                    // resetDialogPlans runs first so only this card stays highlighted.
                    // selectedPlan is the activity field, so this choice also carries over to a
                    // later tap on the main page's buy button.
                    TextView tvYearMoney = dialogLayer.j(R.id.tvYearMoney);
                    TextView tvYearTip = dialogLayer.j(R.id.tvYearTip);
                    TextView tvYearUnit = dialogLayer.j(R.id.tvYearUnit);

                    clYearPro.setBackgroundResource(R.drawable.shape_bg_yellow_border_corner_8);
                    tvYearMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvYearTip.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvYearUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvYearTip.setAlpha(1f);

                    // 设置选中的方案为年费
                    selectedPlan = 0;
                })
                .m(R.id.clMonthPro, (dialogLayer, view) -> {
                    // 重置所有方案的背景
                    resetDialogPlans(dialogLayer);

                    // 设置月费方案为选中状态
                    ConstraintLayout clMonthPro = dialogLayer.j(R.id.clMonthPro);
                    // Same pattern for the monthly card; afterwards pay() charges month_money.
                    TextView tvMonthMoney = dialogLayer.j(R.id.tvMonthMoney);
                    TextView tvMonthUnit = dialogLayer.j(R.id.tvMonthUnit);
                    TextView tvMonthTip = dialogLayer.j(R.id.tvMonthTip);

                    clMonthPro.setBackgroundResource(R.drawable.shape_bg_yellow_border_corner_8);
                    tvMonthMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvMonthUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvMonthTip.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvMonthTip.setAlpha(1f);

                    // 设置选中的方案为月费
                    selectedPlan = 1;
                })
                .m(R.id.clPro, (dialogLayer, view) -> {
                    // 重置所有方案的背景
                    resetDialogPlans(dialogLayer);

                    // 设置永久方案为选中状态
                    ConstraintLayout clPro = dialogLayer.j(R.id.clPro);
                    // Same pattern for the lifetime card; on success, a purchase from this dialog
                    // takes the branch that closes the page.
                    TextView tvProMoney = dialogLayer.j(R.id.tvProMoney);
                    TextView tvProUnit = dialogLayer.j(R.id.tvProUnit);
                    TextView tvProTip = dialogLayer.j(R.id.tvProTip);

                    clPro.setBackgroundResource(R.drawable.shape_bg_yellow_border_corner_8);
                    tvProMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvProUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvProTip.setTextColor(ContextCompat.getColor(this, R.color.cl_C19A5E));
                    tvProTip.setAlpha(1f);

                    // 设置选中的方案为永久
                    selectedPlan = 2;
                })
                .o(R.id.tvOpenProNow, (dialogLayer, view) -> {
                    // 设置来源标志为true，表示从续订弹窗发起的支付
                    fromRenewDialog = true;
                    // 开始支付流程
                    pay();
                })
                .t();
    }

    // 重置弹窗中的方案背景
    private void resetDialogPlans(g_2 dialogLayer) {
        // Applies the same drawables and colors as resetPlanBackgrounds to the views fetched
        // through dialogLayer.j. Tip alpha is left unchanged.
        ConstraintLayout clYearPro = dialogLayer.j(R.id.clYearPro);
        ConstraintLayout clMonthPro = dialogLayer.j(R.id.clMonthPro);
        ConstraintLayout clPro = dialogLayer.j(R.id.clPro);

        // 获取各个文本控件
        TextView tvYearMoney = dialogLayer.j(R.id.tvYearMoney);
        TextView tvYearTip = dialogLayer.j(R.id.tvYearTip);
        TextView tvYearUnit = dialogLayer.j(R.id.tvYearUnit);

        TextView tvMonthMoney = dialogLayer.j(R.id.tvMonthMoney);
        TextView tvMonthUnit = dialogLayer.j(R.id.tvMonthUnit);
        TextView tvMonthTip = dialogLayer.j(R.id.tvMonthTip);

        TextView tvProMoney = dialogLayer.j(R.id.tvProMoney);
        TextView tvProTip = dialogLayer.j(R.id.tvProTip);
        TextView tvProUnit = dialogLayer.j(R.id.tvProUnit);

        // 重置所有方案到默认样式
        clYearPro.setBackgroundResource(R.drawable.shape_bg_black_border_corner_8);
        clMonthPro.setBackgroundResource(R.drawable.shape_bg_black_border_corner_8);
        clPro.setBackgroundResource(R.drawable.shape_bg_black_border_corner_8);

        // 重置文本颜色
        tvYearMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvYearUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvYearTip.setTextColor(ContextCompat.getColor(this, R.color.cl_9f));

        tvMonthMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvMonthUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvMonthTip.setTextColor(ContextCompat.getColor(this, R.color.cl_9f));

        tvProMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvProUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvProTip.setTextColor(ContextCompat.getColor(this, R.color.cl_9f));
    }

    @Override
    protected void onResume() {
        // Panel visibility is recomputed on every resume, so returning from payment or from the
        // web pages reflects the current stored state.
        super.onResume();

        // When SPUtils.getInstance().getBoolean("isVip", false) is true, the panels keep the visibility the layout
        // declares.
        if (SPUtils.getInstance().getBoolean("isVip", false)) {
            return;
        }

        // Only a stored subscription can lead to the renew panel. Without one, the buy panel and
        // the restore link are shown.
        if (AppUtil.hasSubscribed()) {
            String currentDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
            // compareDates results 2 and 3 show the renew panel and hide the restore link. Any
            // other result falls back to the buy panel. pay() restarts from today only on 1, so it
            // extends from the stored expiry in both of these cases.
            if (AppUtil.compareDates(currentDate, AppUtil.getExpireDate()) == 3 || AppUtil.compareDates(currentDate, AppUtil.getExpireDate()) == 2) {
                clNoVip.setVisibility(View.GONE);
                clRenew.setVisibility(View.VISIBLE);
                tvRestore.setVisibility(View.GONE);
            } else {
                clNoVip.setVisibility(View.VISIBLE);
                clRenew.setVisibility(View.GONE);
                tvRestore.setVisibility(View.VISIBLE);
            }
        } else {
            clNoVip.setVisibility(View.VISIBLE);
            clRenew.setVisibility(View.GONE);
            tvRestore.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns all three main-page cards to the unselected drawable and the cl_78 and cl_9f text
     * colors. Alpha is not touched.
     */
    private void resetPlanBackgrounds() {
        // 重置所有方案到默认样式
        clYearPro.setBackgroundResource(R.drawable.shape_bg_black_border_corner_8);
        clMonthPro.setBackgroundResource(R.drawable.shape_bg_black_border_corner_8);
        clPro.setBackgroundResource(R.drawable.shape_bg_black_border_corner_8);

        tvYearMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvYearUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvYearTip.setTextColor(ContextCompat.getColor(this, R.color.cl_9f));

        tvMonthMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvMonthUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvMonthTip.setTextColor(ContextCompat.getColor(this, R.color.cl_9f));

        tvProMoney.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvProUnit.setTextColor(ContextCompat.getColor(this, R.color.cl_78));
        tvProTip.setTextColor(ContextCompat.getColor(this, R.color.cl_9f));
    }

    // 方案列表自动横向滚动
    private CountDownTimer scrollTimer = new CountDownTimer(10000, 10) {
        // Over its 10000 ms life it ticks about every 10 ms and scrolls 1 px each time, so the
        // list drifts roughly 1000 px and then stops; onFinish does not restart it.
        @Override
        public void onTick(long millisUntilFinished) {
            horizontalScrollView.smoothScrollBy(1, 0);
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops further ticks while the page is hidden. Only initView starts the timer,
        // so the scrolling does not resume when the page comes back.
        scrollTimer.cancel();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Reads the property extra before any purchase can use it, then fills the same three
        // prices the renew dialog shows. For example, month_money 16 gives a tip of 16 / 30 ≈
        // 0.533, printed as 0.53.
        initStatusBar();
        propertyValue = getIntent().getStringExtra("property");

        // 初始化价格显示
        String money = BFYConfig.getOtherParamsForKey("money", "199");
        tvProMoney.setText(money);

        String yearMoney = BFYConfig.getOtherParamsForKey("year_money", "96");
        tvYearMoney.setText(yearMoney);
        // Float.parseFloat throws NumberFormatException when the config value is not numeric,
        // which stops initView at this line.
        tvYearTip.setText(String.format(getString(R.string.year_money_tip), priceFormat.format(Float.parseFloat(yearMoney) / 365f)));

        String monthMoney = BFYConfig.getOtherParamsForKey("month_money", "16");
        tvMonthMoney.setText(monthMoney);
        tvMonthTip.setText(String.format(getString(R.string.month_money_tip), priceFormat.format(Float.parseFloat(monthMoney) / 30f)));

        // The expiry label is set once here. pay() refreshes it after each subscription purchase,
        // because the page can stay open in the renew flow.
        tvExpireDate.setText(String.format("%s%s", getString(R.string.expire_date), AppUtil.getExpireDate()));
        // Started after tvProMoney and the other views are already in use above. Each tick scrolls
        // horizontalScrollView.
        scrollTimer.start();
    }

    @Override
    public int getLayoutId() {
        // Every id that ProVipActivity_ViewBinding looks up as required must exist in this layout,
        // or binding throws.
        return R.layout.activity_pro_vip;
    }
}
