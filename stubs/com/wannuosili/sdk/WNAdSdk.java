// Stand-in for the WN ad network SDK: a plain replacement so the app's code runs.
// Known slots are numbered under the app id (app 3001: 3001...); loads answer later, on the main looper.
package com.wannuosili.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class WNAdSdk {
    private static String sAppId;

    public static void initialize(WNAdConfig config) { sAppId = config.appId; }

    /** Sends no device id anywhere. */
    public static void setOaid(String oaid) {}

    public static AdManager getAdManager() { return new AdManager(); }

    public static class AdManager {
        public void loadRewardVideoAd(WNAdSlot slot, WNRewardVideoAd.RewardVideoAdListener listener) {
            String id = slot.slotId;
            boolean known = !TextUtils.isEmpty(id) && !TextUtils.isEmpty(sAppId) && id.startsWith(sAppId);
            Log.i("WNAdSdk", "loadRewardVideoAd(" + id + "): " + known);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (known) {
                    listener.onLoad(new WNRewardVideoAd());
                } else {
                    listener.onError(40004, "unknown slot " + id);
                }
            });
        }
    }
}
