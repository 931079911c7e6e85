/*
 * Plain stand-in for the Bafenyi ad library (ads are not rebuilt here): no splash or pop-up ad is
 * shown, and a reward ad reports that it was shown and then watched to the end.
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {

    public static void initAd(Activity activity, String appName, boolean isDebug, String unitId, boolean isPersonal) {
    }

    /** There is no ad to show, so the callback is told to go on to the next page. */
    public static void showSplashAd(Activity activity, FrameLayout container, TextView skipView, String splashAdId,
                                    int adCallType, boolean isVip, String adType, SplashAdCallBack callBack) {
        callBack.skipNextPager();
    }

    public static void showHomePopAd(Activity activity, String adServer, String adJson, boolean isVip, String popAd,
                                     Object callBack) {
    }

    public static void showRewardVideoAd(Activity activity, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        callBack.onRewardVideoAdShow();
        callBack.onRewardVideoAdComplete();
    }
}
