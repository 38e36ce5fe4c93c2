/*
 * Builds, on first use, a map from type keys to ad adapter classes by loading each listed class
 * through reflection and calling its static load method.
 */
package com.jalterel.sdk;

import android.util.Log;

import com.jalterel.sdk.adapters.AdViewAdapter;

import java.util.HashMap;
import java.util.Map;

/** Adapter classes by "<type>_<kind>"; each adapter listed registers itself in its load(registry). */
public class AdViewAdRegistry {
    private static final String[] ADAPTERS = {
            "rewardvideo.AdWNVideoRewardAdapter", "banner.AdTTBannerAdapter", "inter.AdTTInterAdapter",
            "fullscreenvideo.AdTTFullScreenVideoAdapter", "nativetemplate.AdTTNativeTemplateAdapter",
            "splash.AdTTSplashAdapter"};
    private static AdViewAdRegistry sInstance;
    private final Map<String, Class<? extends AdViewAdapter>> mClasses = new HashMap<>();

    private AdViewAdRegistry() {
        for (String name : ADAPTERS) {
            try {
                // Invoking with a null target calls the static load. An absent class or method, or
                // a load that throws an exception, becomes a ReflectiveOperationException, and
                // that adapter is skipped. load must register on the registry it is given, because
                // sInstance is set only after this constructor returns.
                Class.forName("com.jalterel.sdk." + name).getMethod("load", AdViewAdRegistry.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                Log.i("AdViewAdRegistry", "skipped " + name + ": " + e);
            }
        }
    }

    public static AdViewAdRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new AdViewAdRegistry();
        }
        return sInstance;
    }

    public void registerClass(String type, Class<? extends AdViewAdapter> cls) { mClasses.put(type, cls); }

    /**
     * Returns null for a key that no adapter registered.
     */
    public Class<? extends AdViewAdapter> getClassForType(String type) { return mClasses.get(type); }
}
