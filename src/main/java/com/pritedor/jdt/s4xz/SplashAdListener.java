/*
 * Receives splash ad callbacks for SplashActivity. Only skipNextPager acts, by sending the user on
 * to MainActivity; error, click and show events are ignored.
 */
package com.pritedor.jdt.s4xz;

import com.bfy.adlibrary.impl.SplashAdCallBack;

class SplashAdListener implements SplashAdCallBack {
    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnError(boolean isTTSplashAd, String errorAdType, int currentShowAdType) {

    }

    @Override
    public void OnClick() {
    }

    @Override
    public void OnShow() {


    }

    @Override
    public void skipNextPager() {
        // jumpToMain checks the top activity, so this call starts no duplicate when the skip view
        // has already opened MainActivity.
        activity.jumpToMain();


    }
}
