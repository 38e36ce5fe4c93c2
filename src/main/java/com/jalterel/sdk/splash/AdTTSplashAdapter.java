/*
 * Loads one TT splash for the key, reports it received, and adds its view to the container taken
 * from the splash manager. Skipping and running out of time are both relayed as close; a load
 * error is relayed as a failure.
 */
package com.jalterel.sdk.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jalterel.sdk.AdViewAdRegistry;
import com.jalterel.sdk.adapters.AdViewAdapter;
import com.jalterel.sdk.manager.AdViewSplashManager;

/** TT splash, put into the request's container; skipped or timed out, it is closed. */
public class AdTTSplashAdapter extends AdViewAdapter {

    public static void load(AdViewAdRegistry registry) {
        registry.registerClass("toutiao_splash", AdTTSplashAdapter.class);
    }

    @Override
    public void handle() {
        String key = adModel.getKeySuffix();
        // Read now rather than in the load callback, so a later request with another container
        // does not redirect this ad.
        ViewGroup container = ((AdViewSplashManager) adViewManager).getContainer();
        TTAdSdk.init(adModel.getPid());
        AdSlot slot = new AdSlot(adModel.getCurrentKey());
        new TTAdNative(adViewManager.getAdRationContext(key)).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                onAdFailed(key, adModel);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        onAdClosed(key, adModel);
                    }

                    @Override
                    public void onAdTimeOver() {
                        onAdClosed(key, adModel);
                    }
                });
                // The ready event goes out before the view is added, and the splash manager drops
                // it.
                onAdRecieved(key, adModel);
                container.addView(ad.getSplashView());
            }
        });
    }
}
