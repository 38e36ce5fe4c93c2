/*
 * Events the full-screen video manager passes to the app for a key.
 */
package com.jalterel.sdk.interfaces;

public interface AdViewFullScreenVideoListener {
    void onAdReady(String key);

    void onAdClose(String key);

    void onAdSkipped(String key);

    void onAdFailed(String key);
}
