/*
 * Static wrappers over the ad SDK managers. Native template ads are requested in batches and
 * refilled one for one as they are taken, and interstitials are only requested here. A full-screen
 * video is requested and shown in one call, with the SDK's ready, close, skip and failure events
 * passed on to a VideoStatusInterface.
 */
package com.jalterel.xc.util;

import android.app.Activity;
import android.content.Context;

import com.jalterel.sdk.interfaces.AdViewFullScreenVideoListener;
import com.jalterel.sdk.manager.AdViewFullScreenVideoManager;
import com.jalterel.sdk.manager.AdViewInterManager;
import com.jalterel.sdk.manager.AdViewNativeTemplateManager;
import com.jalterel.sdk.model.natives.NativeAdModel;
import com.jalterel.xc.callback.VideoStatusInterface;

/** The game's native, interstitial and full-screen ads. */
public class AdUtils {

    public static void loadNativeTempAd(Context context, String key, int count) {
        AdViewNativeTemplateManager.getInstance(context).requestAd(context, key, count);
    }

    /** Takes the oldest loaded ad (null when none) and loads one in its place. */
    public static NativeAdModel getNativeTempAd(Context context, String key) {
        // getAd runs before the refill request, so the caller gets an ad that is already loaded;
        // the pool is topped up by one even when getAd returned null.
        NativeAdModel ad = AdViewNativeTemplateManager.getInstance(context).getAd(key);
        loadNativeTempAd(context, key, 1);
        return ad;
    }

    public static void requestInterAd(Context context, String key) {
        AdViewInterManager.getInstance(context).requestAd(context, key);
    }

    /** Shows the video as soon as it is received. */
    public static void loadFullScreenVideo(Activity activity, String key, VideoStatusInterface callback) {
        AdViewFullScreenVideoManager.getInstance(activity).requestAd(activity, key, new AdViewFullScreenVideoListener() {
            @Override
            public void onAdReady(String adKey) {
                // videoReceive fires before showAd, so the callback hears of the video before it
                // is on screen; the video shows over the same activity that requested it.
                callback.videoReceive();
                AdViewFullScreenVideoManager.getInstance(activity).showAd(activity, adKey);
            }

            @Override
            public void onAdClose(String adKey) {
                callback.videoClose();
            }

            @Override
            public void onAdSkipped(String adKey) {
                callback.onSkippedVideo();
            }

            @Override
            public void onAdFailed(String adKey) {
                callback.videoError();
            }
        });
    }
}
