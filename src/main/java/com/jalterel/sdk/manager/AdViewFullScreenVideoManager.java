/*
 * Singleton manager of the full-screen video kind. requestAd stores the Activity and listener and
 * starts the adapter, and showAd asks the key's current adapter to play. Ready, failure, close and
 * skip reach the listener; display, click and show failures fall to the base no-ops.
 */
package com.jalterel.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.jalterel.sdk.interfaces.AdViewFullScreenVideoListener;
import com.jalterel.sdk.model.AdModel;

/** Full-screen videos: requestAd loads one for a key, showAd plays the loaded one. */
public class AdViewFullScreenVideoManager extends AdViewManager {
    private static AdViewFullScreenVideoManager sInstance;

    private AdViewFullScreenVideoManager(Context context) {
        super(context);
    }

    /**
     * Created on the first call; contexts passed on later calls are ignored.
     */
    public static AdViewFullScreenVideoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdViewFullScreenVideoManager(context);
        }
        return sInstance;
    }

    public void requestAd(Activity activity, String key, AdViewFullScreenVideoListener listener) {
        request(activity, key, listener);
    }

    /** Once the key's ad is received. */
    public void showAd(Activity activity, String key) {
        // Each requestAd replaces the key's adapter, so this plays the ad of the latest request.
        getAdapter(key).showAd(activity);
    }

    @Override
    protected String getKind() {
        return "fullscreenvideo";
    }

    @Override
    public void onAdRecieved(String key, AdModel adModel) {
        ((AdViewFullScreenVideoListener) getAdListener(key)).onAdReady(key);
    }

    /**
     * Also reached with a null model when the key has no ration or no adapter class.
     */
    @Override
    public void onAdFailed(String key, AdModel adModel) {
        ((AdViewFullScreenVideoListener) getAdListener(key)).onAdFailed(key);
    }

    @Override
    public void onAdClosed(String key, AdModel adModel) {
        ((AdViewFullScreenVideoListener) getAdListener(key)).onAdClose(key);
    }

    @Override
    public void onAdSkipped(String key, AdModel adModel) {
        ((AdViewFullScreenVideoListener) getAdListener(key)).onAdSkipped(key);
    }
}
