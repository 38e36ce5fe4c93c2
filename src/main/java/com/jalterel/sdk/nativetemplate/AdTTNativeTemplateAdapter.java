/*
 * Loads as many TT express ads as the manager's current count, wraps each one with its express
 * view in a NativeAdModel, and hands the list to the manager, which queues them under the key. A
 * load error is relayed as a failure, and no ready event is sent.
 */
package com.jalterel.sdk.nativetemplate;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalterel.sdk.AdViewAdRegistry;
import com.jalterel.sdk.adapters.AdViewAdapter;
import com.jalterel.sdk.manager.AdViewNativeTemplateManager;
import com.jalterel.sdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;

/** TT express ads as NativeAdModels whose origin is the TTNativeExpressAd; the shower sets its listener. */
public class AdTTNativeTemplateAdapter extends AdViewAdapter {

    public static void load(AdViewAdRegistry registry) {
        registry.registerClass("toutiao_nativetemplate", AdTTNativeTemplateAdapter.class);
    }

    @Override
    public void handle() {
        String key = adModel.getKeySuffix();
        TTAdSdk.init(adModel.getPid());
        // The cast holds because this class is registered under the native template kind; the
        // count is read now, during the manager's request.
        AdSlot slot = new AdSlot(adModel.getCurrentKey()).setExpressViewAcceptedSize(300, 200)
                .setAdCount(((AdViewNativeTemplateManager) adViewManager).getAdCount());
        new TTAdNative(adViewManager.getAdRationContext(key)).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                onAdFailed(key, adModel);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                List<NativeAdModel> models = new ArrayList<>();
                // The list keeps the platform's order, which is the order getAd returns them in.
                for (TTNativeExpressAd ad : ads) {
                    models.add(new NativeAdModel(ad, ad.getExpressAdView()));
                }
                onAdNativeRecieved(key, adModel, models);
            }
        });
    }
}
