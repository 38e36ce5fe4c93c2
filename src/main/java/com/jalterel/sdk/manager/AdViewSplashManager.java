/*
 * Singleton manager of the splash kind. requestAd keeps the container in a field that the adapter
 * reads as its load starts, then stores the listener and starts the adapter. Only close and
 * failure events reach the listener.
 */
package com.jalterel.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.jalterel.sdk.interfaces.AdViewSplashListener;
import com.jalterel.sdk.model.AdModel;

/** Splash ads: requestAd loads a key's splash into the given container. */
public class AdViewSplashManager extends AdViewManager {
    private static AdViewSplashManager sInstance;
    /**
     * Shared by all keys and replaced by each request.
     */
    private ViewGroup mContainer;

    private AdViewSplashManager(Context context) {
        super(context);
    }

    /**
     * Created on the first call; contexts passed on later calls are ignored.
     */
    public static AdViewSplashManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdViewSplashManager(context);
        }
        return sInstance;
    }

    public void requestAd(Activity activity, String key, ViewGroup container, AdViewSplashListener listener) {
        // Set before request, because the adapter reads it inside request.
        mContainer = container;
        request(activity, key, listener);
    }

    /** The container of the request being handled. */
    public ViewGroup getContainer() {
        return mContainer;
    }

    @Override
    protected String getKind() {
        return "splash";
    }

    @Override
    public void onAdClosed(String key, AdModel adModel) {
        ((AdViewSplashListener) getAdListener(key)).onAdClose(key);
    }

    @Override
    public void onAdFailed(String key, AdModel adModel) {
        ((AdViewSplashListener) getAdListener(key)).onAdFailed(key);
    }
}
