/*
 * Given to showRewardVideo. onReward carries the position, reward name and amount, and
 * onVideoError a numeric code with a message.
 */
package com.obnorex.merge;

/**
 * Events of one reward video show, from onAdShown to onAdClose.
 */
public interface RewardVideoCallback {
    void onAdShown(double ecpm);
    void onVideoComplete();
    void onReward(String positionName, String rewardName, double amount);
    void onVideoError(int code, String msg);
    void onAdClose();
}
