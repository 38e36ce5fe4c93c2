/*
 * Loads one TT express ad for the request's key. Once it arrives, its view goes into the
 * AdViewLayout the banner manager keeps for that key, replacing whatever was there. Clicks and
 * shows on the ad are relayed as click and display events, and a load error is relayed as a
 * failure.
 */
package com.jalterel.sdk.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalterel.sdk.AdViewAdRegistry;
import com.jalterel.sdk.adapters.AdViewAdapter;
import com.jalterel.sdk.manager.AdViewBannerManager;
import com.jalterel.sdk.view.AdViewLayout;

import java.util.List;

/** TT express banner, loaded into the key's AdViewLayout. */
public class AdTTBannerAdapter extends AdViewAdapter {

    public static void load(AdViewAdRegistry registry) {
        registry.registerClass("toutiao_banner", AdTTBannerAdapter.class);
    }

    @Override
    public void handle() {
        String key = adModel.getKeySuffix();
        Context context = adViewManager.getAdRationContext(key);
        TTAdSdk.init(adModel.getPid());
        AdSlot slot = new AdSlot(adModel.getCurrentKey()).setExpressViewAcceptedSize(0, 50);
        new TTAdNative(context).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                onAdFailed(key, adModel);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the list is used.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        onAdClick(key, adModel);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        onAdDisplyed(key, adModel);
                    }
                });
                // The ready event goes out before the view is placed.
                onAdRecieved(key, adModel);
                // The cast holds because this class is registered under the banner kind, so only
                // the banner manager creates it.
                AdViewLayout layout = ((AdViewBannerManager) adViewManager).getAdViewLayout(context, key);
                // Clearing first keeps a single banner in the layout when a key is requested
                // again.
                layout.removeAllViews();
                layout.addView(ad.getExpressAdView());
            }
        });
    }
}
