/*
 * Events the splash manager passes to the app: close and failure.
 */
package com.jalterel.sdk.interfaces;

public interface AdViewSplashListener {
    void onAdClose(String key);

    void onAdFailed(String key);
}
