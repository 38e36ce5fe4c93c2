/*
 * Loads one TT express interstitial for the key into mAd and reports it received; showAd shows it
 * over the given Activity. Dismissing it is relayed as a close, and a load error as a failure.
 */
package com.jalterel.sdk.inter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalterel.sdk.AdViewAdRegistry;
import com.jalterel.sdk.adapters.AdViewAdapter;

import java.util.List;

/** TT express interstitial; each loaded ad is shown at most once. */
public class AdTTInterAdapter extends AdViewAdapter {
    private TTNativeExpressAd mAd;

    public static void load(AdViewAdRegistry registry) {
        registry.registerClass("toutiao_inter", AdTTInterAdapter.class);
    }

    /**
     * handle runs inside the manager's request, so the key's context was stored just before this.
     */
    @Override
    public void handle() {
        String key = adModel.getKeySuffix();
        TTAdSdk.init(adModel.getPid());
        AdSlot slot = new AdSlot(adModel.getCurrentKey()).setExpressViewAcceptedSize(300, 300);
        new TTAdNative(adViewManager.getAdRationContext(key)).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                onAdFailed(key, adModel);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the list is kept. It is stored before the ready event, so a
                // show from that event finds it.
                mAd = ads.get(0);
                mAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        onAdClosed(key, adModel);
                    }
                });
                onAdRecieved(key, adModel);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        try {
            mAd.showInteractionExpressAd(activity);
            // A later show before the next load throws on the null field and is relayed as
            // onAdShowFailed.
            mAd = null;
        } catch (Exception e) {
            onAdShowFailed(adModel.getKeySuffix(), adModel);
        }
    }
}
