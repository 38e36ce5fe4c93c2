/*
 * Loads one TT full-screen video for the key, keeps it in mAd and reports it received; showAd
 * later plays it on the given Activity. Close and skip on the playing ad are relayed, and a load
 * error is relayed as a failure.
 */
package com.jalterel.sdk.fullscreenvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jalterel.sdk.AdViewAdRegistry;
import com.jalterel.sdk.adapters.AdViewAdapter;

/** TT full-screen video; each loaded ad is shown at most once. */
public class AdTTFullScreenVideoAdapter extends AdViewAdapter {
    /**
     * Set by the load callback and cleared by a successful show.
     */
    private TTFullScreenVideoAd mAd;

    public static void load(AdViewAdRegistry registry) {
        registry.registerClass("toutiao_fullscreenvideo", AdTTFullScreenVideoAdapter.class);
    }

    @Override
    public void handle() {
        String key = adModel.getKeySuffix();
        TTAdSdk.init(adModel.getPid());
        AdSlot slot = new AdSlot(adModel.getCurrentKey());
        new TTAdNative(adViewManager.getAdRationContext(key)).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                onAdFailed(key, adModel);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored before the ready event, so a show triggered from that event finds the ad.
                mAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        onAdClosed(key, adModel);
                    }

                    @Override
                    public void onSkippedVideo() {
                        onAdSkipped(key, adModel);
                    }
                });
                onAdRecieved(key, adModel);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        try {
            mAd.showFullScreenVideoAd(activity);
            // After this, a second call throws on the null field and goes to onAdShowFailed
            // instead of replaying the ad.
            mAd = null;
        } catch (Exception e) {
            onAdShowFailed(adModel.getKeySuffix(), adModel);
        }
    }
}
