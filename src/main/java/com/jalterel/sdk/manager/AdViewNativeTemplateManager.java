/*
 * Singleton manager of the native template kind, with no listener. The adapter reads the count
 * from getAdCount while requestAd runs, and delivered ads are queued per key for getAd. Failures
 * and other events fall to the base no-ops.
 */
package com.jalterel.sdk.manager;

import android.content.Context;

import com.jalterel.sdk.model.AdModel;
import com.jalterel.sdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Native template ads: requestAd loads count ads for a key, getAd takes the oldest loaded one (or null). */
public class AdViewNativeTemplateManager extends AdViewManager {
    private static AdViewNativeTemplateManager sInstance;
    private final Map<String, List<NativeAdModel>> mAds = new HashMap<>();
    /**
     * One count is shared by all keys. It is read synchronously inside request, so a later request
     * cannot change a load that has already started.
     */
    private int mAdCount;

    private AdViewNativeTemplateManager(Context context) {
        super(context);
    }

    public static AdViewNativeTemplateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdViewNativeTemplateManager(context);
        }
        return sInstance;
    }

    public void requestAd(Context context, String key, int count) {
        mAdCount = count;
        request(context, key, null);
    }

    /** The count of the request being handled. */
    public int getAdCount() {
        return mAdCount;
    }

    public NativeAdModel getAd(String key) {
        List<NativeAdModel> ads = mAds.get(key);
        return ads == null || ads.isEmpty() ? null : ads.remove(0);
    }

    @Override
    protected String getKind() {
        return "nativetemplate";
    }

    @Override
    public void onAdNativeRecieved(String key, AdModel adModel, List<NativeAdModel> ads) {
        // New ads are added to whatever the key still holds, so loads of 3 and then 2 leave 5
        // queued, taken back in load order.
        mAds.computeIfAbsent(key, k -> new ArrayList<>()).addAll(ads);
    }
}
