/*
 * Plain stand-in for the Bafenyi ad library's reward-ad callback (see BFYAdMethod).
 */
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onRewardVideoAdShow();

    void onRewardVideoAdComplete();
}
