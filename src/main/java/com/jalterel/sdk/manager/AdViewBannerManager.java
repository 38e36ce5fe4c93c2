/*
 * Singleton manager of the banner kind. requestAd records the listener and starts the adapter,
 * which fills the key's layout obtained from getAdViewLayout. Ready, failure, display and click
 * events go to the key's listener, while close events fall to the base no-op.
 */
package com.jalterel.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.jalterel.sdk.interfaces.AdViewBannerListener;
import com.jalterel.sdk.model.AdModel;
import com.jalterel.sdk.view.AdViewLayout;

import java.util.HashMap;
import java.util.Map;

/** Banners: each key has one AdViewLayout, and requestAd loads the key's banner into it. */
public class AdViewBannerManager extends AdViewManager {
    private static AdViewBannerManager sInstance;
    private final Map<String, AdViewLayout> mLayouts = new HashMap<>();

    private AdViewBannerManager(Context context) {
        super(context);
    }

    /**
     * Created on the first call; contexts passed on later calls are ignored.
     */
    public static AdViewBannerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdViewBannerManager(context);
        }
        return sInstance;
    }

    public AdViewLayout getAdViewLayout(Context context, String key) {
        // The first caller's context builds the layout, and later calls for the same key return
        // that same view.
        return mLayouts.computeIfAbsent(key, k -> new AdViewLayout(context));
    }

    public void requestAd(Activity activity, String key, AdViewBannerListener listener) {
        request(activity, key, listener);
    }

    @Override
    protected String getKind() {
        return "banner";
    }

    /**
     * The cast relies on request having stored this key's listener before the adapter ran.
     */
    @Override
    public void onAdRecieved(String key, AdModel adModel) {
        ((AdViewBannerListener) getAdListener(key)).onAdReady(key);
    }

    @Override
    public void onAdFailed(String key, AdModel adModel) {
        ((AdViewBannerListener) getAdListener(key)).onAdFailed(key);
    }

    @Override
    public void onAdDisplyed(String key, AdModel adModel) {
        ((AdViewBannerListener) getAdListener(key)).onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key, AdModel adModel) {
        ((AdViewBannerListener) getAdListener(key)).onAdClick(key);
    }
}
