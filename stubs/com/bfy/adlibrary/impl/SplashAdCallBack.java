/*
 * Plain stand-in for the Bafenyi ad library's splash callback (see BFYAdMethod).
 */
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnError(boolean isTTSplashAd, String errorAdType, int currentShowAdType);

    void OnClick();

    void OnShow();

    void skipNextPager();
}
