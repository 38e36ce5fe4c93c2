package com.jalterel.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.jalterel.sdk.adapters.AdViewAdapter;

/** Interstitials: requestAd loads one for a key; showAd shows it and loads the next. */
public class AdViewInterManager extends AdViewManager {
    private static AdViewInterManager sInstance;

    private AdViewInterManager(Context context) {
        super(context);
    }

    public static AdViewInterManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdViewInterManager(context);
        }
        return sInstance;
    }

    public void requestAd(Context context, String key) {
        request(context, key, null);
    }

    /** A key never requested has nothing to show. */
    public void showAd(Activity activity, String key) {
        AdViewAdapter adapter = getAdapter(key);
        if (adapter != null) {
            adapter.showAd(activity);
            requestAd(getAdRationContext(key), key);
        }
    }

    @Override
    protected String getKind() {
        return "inter";
    }
}
