/*
 * Subclasses shape every screen through hooks: getLayoutId gives the layout, initView sets the
 * screen up, initAnylayerShow runs afterwards, and onRewardAdShow and onRewardAdComplete react to
 * a rewarded video. The base also offers a status bar style, the privacy-dot toggle and a start of
 * ProVipActivity for a result.
 */
package com.pritedor.jdt.s4xz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of every screen: sets the layout from getLayoutId, binds the views, then runs initView.
 * Once the screen is up, initAnylayerShow runs.
 */
public abstract class BaseActivity extends SwipeBackActivity {

    protected String payTitle = "专业版会员";
    protected String payDesc = "解锁全部录音功能";
    protected String yearGoodInfo = "年度会员";
    protected String monthGoodInfo = "月度会员";
    protected String proGoodId = "pro_forever";
    protected String proGoodInfo = "永久会员";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must finish before initView, because
        // subclasses read their bound fields there.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        // Posting to the decor view defers initAnylayerShow to a later turn of the main thread,
        // after onCreate has returned.
        getWindow().getDecorView().post(this::initAnylayerShow);
    }

    public abstract int getLayoutId();

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void initStatusBar() {
        // Dark status bar text and icons, for screens with a light top.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    protected void initAnylayerShow() {
    }

    /**
     * The small dot beside settings shows while the privacy terms of this version are not agreed.
     */
    public void privacyPolicyShowState(View view) {
        // E.g. a stored value of 1.2 with a current version of 1.3 shows the dot; equal values
        // hide it.
        boolean agreed = AppUtils.getAppVersionName().equals(SPUtils.getInstance().getString("app_version"));
        view.setVisibility(agreed ? View.GONE : View.VISIBLE);
    }

    public void startProActivity(String property, int requestCode) {
        // The "property" extra goes to the pro page, and the requestCode comes back to this
        // screen's onActivityResult.
        startActivityForResult(new Intent(this, ProVipActivity.class).putExtra("property", property), requestCode);
    }

    /** The pay stand-in takes no property for its orders, so nothing keeps it. */
    public void setPayProperty(String property) {
    }

    protected void showRewardAd(int type) {
        // Both callbacks pass on the same type, so a subclass can tell which reward it asked for;
        // the hooks below do nothing unless overridden.
        BFYAdMethod.showRewardVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""),
                new RewardVideoAdCallBack() {
                    @Override
                    public void onRewardVideoAdShow() {
                        onRewardAdShow(type);
                    }

                    @Override
                    public void onRewardVideoAdComplete() {
                        onRewardAdComplete(type);
                    }
                });
    }

    protected void onRewardAdShow(int type) {
    }

    protected void onRewardAdComplete(int type) {
    }
}
