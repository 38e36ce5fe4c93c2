/*
 * AdViewManager.request creates adapters, calls initAdapter and then handle. handle starts a
 * platform load, and the platform's callbacks are relayed through the on* methods to the same
 * manager, along with the key and ration. The show methods do nothing unless an adapter overrides
 * them.
 */
package com.jalterel.sdk.adapters;

import android.app.Activity;

import com.jalterel.sdk.manager.AdViewManager;
import com.jalterel.sdk.model.AdModel;
import com.jalterel.sdk.model.natives.NativeAdModel;

import java.util.List;

/** One platform's loader of one ad kind; its events go to its manager. */
public abstract class AdViewAdapter {
    protected AdViewManager adViewManager;
    protected AdModel adModel;

    /**
     * Must run before handle, which reads both fields.
     */
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        this.adViewManager = adViewManager;
        this.adModel = adModel;
    }

    public abstract void handle();

    /**
     * Empty by default, so a show call on an adapter that cannot show does nothing.
     */
    public void showAdRewardVideo(Activity activity) {}

    public void showAd(Activity activity) {}

    /**
     * Each relay forwards its arguments unchanged; the manager decides which events reach its
     * listener.
     */
    public void onAdRecieved(String key, AdModel m) { adViewManager.onAdRecieved(key, m); }

    public void onAdNativeRecieved(String key, AdModel m, List<NativeAdModel> ads) { adViewManager.onAdNativeRecieved(key, m, ads); }

    public void onAdFailed(String key, AdModel m) { adViewManager.onAdFailed(key, m); }

    public void onAdDisplyed(String key, AdModel m) { adViewManager.onAdDisplyed(key, m); }

    public void onAdClick(String key, AdModel m) { adViewManager.onAdClick(key, m); }

    public void onAdClosed(String key, AdModel m) { adViewManager.onAdClosed(key, m); }

    public void onAdRewardVideoComplete(String key, AdModel m) { adViewManager.onAdRewardVideoComplete(key, m); }

    public void onAdRewardVideoReward(String key, AdModel m) { adViewManager.onAdRewardVideoReward(key, m); }

    public void onAdShowFailed(String key, AdModel m) { adViewManager.onAdShowFailed(key, m); }

    public void onAdSkipped(String key, AdModel m) { adViewManager.onAdSkipped(key, m); }
}
