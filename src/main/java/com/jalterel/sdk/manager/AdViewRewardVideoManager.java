/*
 * Singleton manager of the reward video kind. requestAd stores the Activity and listener and
 * starts the adapter, and showRewardVideo hands the Activity to the key's current adapter. Each
 * relayed event maps to one listener method, with show failures reported as load failures.
 */
package com.jalterel.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.jalterel.sdk.interfaces.AdViewRewardVideoListener;
import com.jalterel.sdk.model.AdModel;

public class AdViewRewardVideoManager extends AdViewManager {
    private static AdViewRewardVideoManager sInstance;

    private AdViewRewardVideoManager(Context context) {
        super(context);
    }

    /**
     * Created on the first call; contexts passed on later calls are ignored.
     */
    public static AdViewRewardVideoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdViewRewardVideoManager(context);
        }
        return sInstance;
    }

    public void requestAd(Activity activity, String key, AdViewRewardVideoListener listener) {
        request(activity, key, listener);
    }

    /**
     * Call only after requestAd for the key, which creates its adapter.
     */
    public void showRewardVideo(Activity activity, String key) {
        getAdapter(key).showAdRewardVideo(activity);
    }

    @Override
    protected String getKind() { return "rewardvideo"; }

    /**
     * The cast relies on request having stored a reward listener for the key.
     */
    private AdViewRewardVideoListener listener(String key) {
        return (AdViewRewardVideoListener) getAdListener(key);
    }

    @Override
    public void onAdRecieved(String key, AdModel adModel) { listener(key).onAdRecieved(key); }

    @Override
    public void onAdFailed(String key, AdModel adModel) { listener(key).onAdFailed(key); }

    /**
     * The listener cannot tell a failed show from a failed load.
     */
    @Override
    public void onAdShowFailed(String key, AdModel adModel) { listener(key).onAdFailed(key); }

    @Override
    public void onAdDisplyed(String key, AdModel adModel) { listener(key).onAdDisplay(key); }

    @Override
    public void onAdClick(String key, AdModel adModel) { listener(key).onAdClick(key); }

    @Override
    public void onAdRewardVideoComplete(String key, AdModel adModel) { listener(key).onAdRewardVideoComplete(key); }

    @Override
    public void onAdRewardVideoReward(String key, AdModel adModel) { listener(key).onAdRewardVideoReward(key); }

    @Override
    public void onAdClosed(String key, AdModel adModel) { listener(key).onAdClose(key); }
}
