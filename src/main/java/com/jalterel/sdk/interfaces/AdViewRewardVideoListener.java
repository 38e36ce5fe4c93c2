/*
 * Events the reward video manager passes to the app for a key; show failures also arrive as
 * onAdFailed.
 */
package com.jalterel.sdk.interfaces;

public interface AdViewRewardVideoListener {
    void onAdRecieved(String adKey);

    void onAdRewardVideoCached(String adKey);

    void onAdDisplay(String adKey);

    void onAdClick(String adKey);

    void onAdRewardVideoComplete(String adKey);

    void onAdRewardVideoReward(String adKey);

    void onAdClose(String adKey);

    void onAdFailed(String adKey);
}
