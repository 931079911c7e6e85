/*
 * Plain stand-in for the Bafenyi SDK (not served by any registry here): it reports no splash ad,
 * no review state, no score, share or update window, and opens the share, feedback and store
 * pages with ordinary intents.
 */
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethod {

    public interface UnitIdCallBack {
        void onUnitId(String unitId);
    }

    public interface SplashReportCallBack {
        void onReport(boolean isStopLoadAd, String splashAdId, int adCallType);
    }

    public interface ShowActiveWindowCallBack {
        void onResult(Enum.ShowActiveWindowType showActiveWindowType);
    }

    public interface UpdateTypeCallBack {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }

    /** No ad server here: the report tells the caller to stop loading the splash ad. */
    public static void splashReportStatistical(Activity activity, UnitIdCallBack unitIdCallBack, SplashReportCallBack reportCallBack) {
        reportCallBack.onReport(true, "", 0);
    }

    public static boolean isShowAdState() {
        return false;
    }

    public static boolean isReviewState() {
        return false;
    }

    /** No ad or statistics service here reads the phone state. */
    public static void setPhoneState(boolean granted) {
    }

    /** No score or share window is due, so the callback is not called. */
    public static void showScoreOrShare(Activity activity, String shareContent, ShowActiveWindowCallBack callBack) {
    }

    public static void getUpdateType(boolean checkUpdate, boolean isDebug, UpdateTypeCallBack callBack) {
        callBack.onResult(Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", "about:blank"));
    }

    public static void score(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
