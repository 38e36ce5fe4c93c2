/*
 * Events the banner manager passes to the app for a key.
 */
package com.jalterel.sdk.interfaces;

public interface AdViewBannerListener {
    void onAdReady(String key);

    void onAdDisplay(String key);

    void onAdFailed(String key);

    void onAdClick(String key);

    void onAdClose(String key);
}
