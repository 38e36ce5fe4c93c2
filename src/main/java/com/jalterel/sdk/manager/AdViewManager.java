/*
 * Base of each ad-kind manager. init reads the app's raw ad_ration JSON into one ration per wanted
 * key. request picks the adapter class registered under the ration's type joined to the manager's
 * kind, creates it and lets it load. The adapter calls back into the on* methods, which are no-ops
 * here and which subclasses override to reach their listeners. Context, listener and adapter are
 * kept per key and replaced by each request.
 */
package com.jalterel.sdk.manager;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.jalterel.sdk.AdViewAdRegistry;
import com.jalterel.sdk.SDKConfiguration;
import com.jalterel.sdk.adapters.AdViewAdapter;
import com.jalterel.sdk.model.AdModel;
import com.jalterel.sdk.model.natives.NativeAdModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Base of the managers: its keys' rations (raw/ad_ration.json), each key's last request. */
public abstract class AdViewManager {
    protected final Context mContext;
    private final Map<String, AdModel> mRations = new HashMap<>();
    private final Map<String, Context> mContexts = new HashMap<>();
    private final Map<String, Object> mListeners = new HashMap<>();
    private final Map<String, AdViewAdapter> mAdapters = new HashMap<>();
    private boolean mInitialized;

    protected AdViewManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Each top-level entry is a platform type with pid and slots, where slots maps app keys to
     * slot ids. For example, {toutiao: {pid: p, slots: {home: s}}} with keys [home] gives
     * AdModel(home, toutiao, p, s). A key listed under several platforms keeps the one iterated
     * last.
     */
    public void init(SDKConfiguration config, String[] keys) {
        Resources res = config.getContext().getResources();
        int id = res.getIdentifier("ad_ration", "raw", config.getContext().getPackageName());
        try (Scanner in = new Scanner(res.openRawResource(id), "UTF-8")) {
            // Using the start-of-input anchor as the delimiter makes next() return the whole
            // resource.
            JSONObject table = new JSONObject(in.useDelimiter("\\A").next());
            for (Iterator<String> it = table.keys(); it.hasNext(); ) {
                String type = it.next();
                JSONObject platform = table.getJSONObject(type);
                JSONObject slots = platform.getJSONObject("slots");
                for (String key : keys) {
                    if (slots.has(key)) {
                        mRations.put(key, new AdModel(key, type, platform.getString("pid"), slots.getString(key)));
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("AdViewManager", "init()", e);
        }
        // Set even when parsing failed, so it tells that init ran, not that rations were loaded.
        mInitialized = true;
    }

    public boolean isInitialized() { return mInitialized; }

    public Context getAdRationContext(String key) { return mContexts.get(key); }

    protected Object getAdListener(String key) { return mListeners.get(key); }

    protected AdViewAdapter getAdapter(String key) { return mAdapters.get(key); }

    protected void request(Context context, String key, Object listener) {
        Log.i("AdViewManager", "request(" + getKind() + ", " + key + ")");
        // Stored first, so that onAdFailed below can reach the listener.
        mContexts.put(key, context);
        mListeners.put(key, listener);
        mAdapters.remove(key);
        AdModel ration = mRations.get(key);
        // For example, type toutiao in the banner manager looks up toutiao_banner.
        Class<? extends AdViewAdapter> cls = ration == null ? null
                : AdViewAdRegistry.getInstance().getClassForType(ration.getType() + "_" + getKind());
        if (cls == null) {
            onAdFailed(key, null);
            return;
        }
        AdViewAdapter adapter;
        try {
            // Adapters need a no-argument constructor; without one, the request throws
            // IllegalStateException.
            adapter = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Stored and initialized before handle, because callbacks and show calls look the adapter
        // up and handle reads the ration.
        mAdapters.put(key, adapter);
        adapter.initAdapter(this, ration);
        adapter.handle();
    }

    protected abstract String getKind();

    public void onAdRecieved(String key, AdModel m) {}

    public void onAdNativeRecieved(String key, AdModel m, List<NativeAdModel> ads) {}

    public void onAdFailed(String key, AdModel m) {}

    public void onAdDisplyed(String key, AdModel m) {}

    public void onAdClick(String key, AdModel m) {}

    public void onAdClosed(String key, AdModel m) {}

    public void onAdRewardVideoComplete(String key, AdModel m) {}

    public void onAdRewardVideoReward(String key, AdModel m) {}

    public void onAdShowFailed(String key, AdModel m) {}

    public void onAdSkipped(String key, AdModel m) {}
}
