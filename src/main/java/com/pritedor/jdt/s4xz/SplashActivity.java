/*
 * Launch screen that puts a privacy dialog and a permission explanation ahead of a splash ad, then
 * moves to MainActivity. The privacy dialog appears when the stored version name differs from the
 * current one. Declining exits the process; accepting stores the version and shows the permission
 * dialog. Every permission outcome that has results reaches loadSplashAd, with the phone-state
 * flag set by whether all permissions are held, and umeng is initialized only on a full grant.
 * MainActivity is reached through SplashAdListener.skipNextPager, the skip view, or a one-second
 * delay when ads are off.
 */
package com.pritedor.jdt.s4xz;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pritedor.jdt.s4xz.util.AppUtil;
import com.pritedor.jdt.s4xz.util.DialogUtil;
import com.umeng.commonsdk.UMConfigure;

import per.goweii.anylayer.g_2;

public class SplashActivity
        extends BaseActivity {


    /**
     * Requested together under code 1; a single denied entry makes onRequestPermissionsResult
     * treat the whole request as refused.
     */
    private String[] permissions = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    @BindView(R.id.splashContainer)
    FrameLayout splashContainer;

    @BindView(R.id.skipView)
    TextView skipView;

    private void loadSplashAd() {
        // The first callback starts the ad SDK with the package name plus _android and the unit
        // id. The second decides whether a splash ad is shown.
        BFYMethod.splashReportStatistical(this, unitId -> {
            BFYAdMethod.initAd(SplashActivity.this, AppUtils.getAppPackageName() + "_android",false,unitId, false);
        }, (isStopLoadAd, splashAdId, adCallType) -> {
            splashContainer.postDelayed(() -> {
                // When loading is stopped or ads are off, MainActivity opens after another 1000
                // ms, about 1.6 s after the callback counting the 600 ms delay.
                if (isStopLoadAd || !BFYMethod.isShowAdState()) {
                    new Handler().postDelayed(() -> jumpToMain(), 1000);
                    return;
                }
                // VIP status and the configured splash ad type go to the SDK, which reports back
                // through a new SplashAdListener.
                boolean isVip = SPUtils.getInstance().getBoolean("isVip", false);
                String adType = BFYConfig.getOtherParamsForKey("splashAd", "");
                BFYAdMethod.showSplashAd(SplashActivity.this, splashContainer, skipView, splashAdId, adCallType, isVip, adType, new SplashAdListener(this));
            }, 600);
        });
    }

    private void showPermissionDialog() {
        g_2.u(this)
                .g(R.layout.dialog_permission_tip)
                .e(false)
                .d(false)
                .a( ContextCompat.getColor(this, R.color.cl_90000))
                .c(layer ->
                        ((TextView) layer.j(R.id.tvContent)).setText(
                                "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n" +
                                        "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗监测、存档和备份。如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您继续使用。\n")
                )
                .o(R.id.tvAllow, (layer, view) -> {
                    // If every permission is already held, no system prompt appears and startup
                    // continues here; otherwise the prompt's answer arrives in
                    // onRequestPermissionsResult.
                    if (AppUtil.hasPermissions(this, permissions)) {
                        loadSplashAd();
                        BFYMethod.setPhoneState(true);
                        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
                    } else {
                        // 没有获取读写SD卡权限
                        ActivityCompat.requestPermissions(this, permissions, 1);
                    }
                })
                .o(R.id.tvDeny, (layer, view) -> {
                    // Deny skips the system prompt and umeng init, but the ad still loads with the
                    // phone-state flag false.
                    BFYMethod.setPhoneState(false);
                    loadSplashAd();
                })
                .t();
    }

    final void jumpToMain() {
        // The skip view, the delayed handler and the ad callback can all call this method, so the
        // guard keeps a second MainActivity from starting.
        if (ActivityUtils.getTopActivity() instanceof MainActivity) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash screen means back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When either array is empty, nothing loads and no route to MainActivity is started from
        // here.
        if (permissions.length > 0 && grantResults.length > 0) {
            boolean isGrantedAll = true;
            // Any single denial, e.g. storage granted but phone state denied, counts as not
            // granted for all.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isGrantedAll = false;
                    break;
                }
            }
            if (!isGrantedAll) {
                BFYMethod.setPhoneState(false);
                loadSplashAd();
            } else {
                BFYMethod.setPhoneState(true);
                loadSplashAd();
                UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            }
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
        // Swipe-back is turned off so the launch screen cannot be dismissed by gesture.
        getSwipeBackLayout().setEnableGesture(false);
        String appVersion = SPUtils.getInstance().getString("app_version", "");
        // An app update with a new version name shows the privacy dialog again, even after an
        // earlier acceptance.
        if (!TextUtils.isEmpty(appVersion) && appVersion.equals(AppUtils.getAppVersionName())) {
            loadSplashAd();
        } else {
            DialogUtil.showPrivacyDialog(this, isDecline -> {
                if (isDecline) {
                    finish();
                    // Calling System.exit after finish ends the whole process, not just this
                    // activity.
                    System.exit(0);
                } else {
                    SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
                    showPermissionDialog();
                }
            });
        }
        // The skip listener is attached on both paths, including while the dialogs are still
        // showing.
        skipView.setOnClickListener(v -> jumpToMain());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


}
