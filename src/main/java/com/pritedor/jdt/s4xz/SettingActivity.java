/*
 * Settings screen with a pro-membership block, a high-quality recording switch, and rows for
 * scoring, sharing, feedback, the about page and going back. initView sets the switch from the
 * static MyApplication.highQuality flag and then wires its listener. onResume refreshes the pro
 * block and passes viewTag to privacyPolicyShowState. The pro button opens the purchase page with
 * request code 1, and a successful return shows the VIP dialog.
 */
package com.pritedor.jdt.s4xz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.pritedor.jdt.s4xz.app.MyApplication;
import com.pritedor.jdt.s4xz.bean.RecordModeEvent;
import com.pritedor.jdt.s4xz.util.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity
        extends BaseActivity {


    @BindView(R.id.clOpenPro)
    ConstraintLayout clOpenPro;
    @BindView(R.id.tvOpenPro)
    TextView tvOpenPro;
    @BindView(R.id.tvOpenTip)
    TextView tvOpenTip;
    @BindView(R.id.tvExpireDate)
    TextView tvExpireDate;

    @BindView(R.id.switchMode)
    Switch switchMode;

    @BindView(R.id.viewTag)
    View viewTag;

    /**
     * Runs on every onResume, so the block reflects a purchase made on another page. When neither
     * "isVip" nor AppUtil.hasSubscribed() holds, no view is touched and the layout's own texts stay.
     */
    private void refreshProState() {
        // In review state the whole pro block is hidden and no pro text is computed.
        if (BFYMethod.isReviewState()) {

            clOpenPro.setVisibility(View.GONE);
            return;
        }
        // The stored isVip flag is checked before subscription state, so for a VIP user the expiry
        // date and compareDates are never used.
        if (SPUtils.getInstance().getBoolean("isVip", false)) {

            tvOpenTip.setText(R.string.pro_tip_1);
            tvOpenPro.setVisibility(View.GONE);
            tvExpireDate.setText(R.string.pro_tip_3);
        } else if (AppUtil.hasSubscribed()) {
            // Today is formatted as year.month.day with zero-padded fields before it is compared
            // with the expiry date.
            String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
            // The %s%s format joins the expiry date and the expire string with no separator
            // between them.
            tvExpireDate.setText(String.format("%s%s", AppUtil.getExpireDate(), getString(R.string.expire)));
            // Only compareDates results 2 and 3 give the pro_center texts. Every other result
            // offers renewal.
            if (AppUtil.compareDates(today, AppUtil.getExpireDate()) == 3 || AppUtil.compareDates(today, AppUtil.getExpireDate()) == 2) {
                tvOpenTip.setText(R.string.pro_tip_1);
                tvOpenPro.setText(R.string.pro_center);
            } else {
                tvOpenTip.setText(R.string.pro_tip_2);
                tvOpenPro.setText(R.string.renew_now);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 is the one tvOpenPro passes to startProActivity. Other codes and non-OK
        // results are ignored.
        switch (requestCode) {
            case 1:

                AppUtil.showVipDialog(this, null);

                break;
        }
    }

    @OnClick({R.id.flScore,
            R.id.flInvited,
            R.id.flFeedback,
            R.id.flAboutUs,
            R.id.tvOpenPro,
            R.id.ivPageBack,
    })
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOpenPro:

                // An empty first argument and request code 1; a successful purchase comes back
                // through onActivityResult.
                startProActivity("", 1);

                break;

            case R.id.ivPageBack:
                finish();
                break;
            case R.id.flAboutUs:
                // Returns without starting another AboutActivity when ActivityUtils.getTopActivity() is already
                // one.
                if (ActivityUtils.getTopActivity() instanceof AboutActivity) {
                    return;
                }
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;

            case R.id.flInvited:
                BFYMethod.share(SettingActivity.this);
                break;

            case R.id.flFeedback:
                // Uses the same guard as the about row, so no second feedback page opens while a
                // WebActivity is on top.
                if (ActivityUtils.getTopActivity() instanceof WebActivity) {
                    return;
                }
                BFYMethod.openUrl(SettingActivity.this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);

                break;

            case R.id.flScore:

                BFYMethod.score(SettingActivity.this);


                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshProState();

        // Runs on each resume, after the pro block is refreshed.
        privacyPolicyShowState(viewTag);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        initStatusBar();
        // The switch is set before the listener is attached, so this first setChecked posts no
        // RecordModeEvent.
        switchMode.setChecked(MyApplication.highQuality);

        switchMode.setOnCheckedChangeListener((button, isOn) -> {
            // The static flag is updated before the event goes out, so subscribers reading
            // MyApplication.highQuality see the new value.
            MyApplication.highQuality = isOn;
            EventBus.getDefault().post(new RecordModeEvent(isOn));
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


}
