/*
 * Connects a reward-video ad SDK to the ad framework. When the SDK class is present, load
 * registers this adapter under "ylbsdk_rewardvideo"; initAdapter sets the SDK up; handle requests
 * an ad; showAdRewardVideo plays it. The loaded ad is kept in mWNRewardVideoAd between handle and
 * show. SDK callbacks are passed to the base class together with key and adModel. A show clears
 * the stored ad, so each play needs a new load.
 */
package com.jalterel.sdk.rewardvideo;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.jalterel.sdk.AdViewAdRegistry;
import com.jalterel.sdk.adapters.AdViewAdapter;
import com.jalterel.sdk.manager.AdViewManager;
import com.jalterel.sdk.model.AdModel;
import com.jalterel.sdk.utils.DeviceUtils;
import com.wannuosili.sdk.WNAdConfig;
import com.wannuosili.sdk.WNAdSdk;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;

public class AdWNVideoRewardAdapter extends AdViewAdapter {

    /**
     * Comes from the manager for this adapter's key and is cast to Activity in initAdapter, so a
     * context that is not an Activity throws ClassCastException there.
     */
    private Activity mContext;

    /**
     * Key suffix of the ad model; every callback to the base class passes it.
     */
    private String key;

    /**
     * Holds the ad from the latest successful load; it is null before any load and after each
     * show.
     */
    WNRewardVideoAd mWNRewardVideoAd;

    public static void load(AdViewAdRegistry registry) {
        try {
            // Class.forName throws ClassNotFoundException when the SDK is not on the classpath.
            // Registration therefore runs only when the class resolves; otherwise the stack trace
            // is printed and nothing is registered.
            if( Class.forName("com.wannuosili.sdk.WNRewardVideoAd") != null){
                registry.registerClass(AdType()+"_rewardvideo", AdWNVideoRewardAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel mAdModel) {
        super.initAdapter(adViewManager, mAdModel);
        key = mAdModel.getKeySuffix();
        mContext = (Activity) adViewManager.getAdRationContext(key);
        // Every initAdapter call initializes the SDK again, with the model's pid as app id and
        // debug output off.
        WNAdSdk.initialize(new WNAdConfig.Builder()
                .setAppId(mAdModel.getPid())
                .setDebug(false)
                .setContext(mContext)
                .build());
        // The OAID goes to the SDK only on API level 29 and above.
        if (Build.VERSION.SDK_INT>=29) {
            WNAdSdk.setOaid(DeviceUtils.getOaid(mContext));
        }
    }

    @Override
    public void handle() {
        // orientation 1: vertical
        WNAdSlot adSlot = new WNAdSlot.Builder().setSlotId(adModel.getCurrentKey()).setOrientation(1).build();
        // A load error is logged with its code and message and then reported to the base class as
        // a failure.
        WNAdSdk.getAdManager().loadRewardVideoAd(adSlot, new WNRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(AdWNVideoRewardAdapter.class.getName(), "======i==" + i + "=====s==" + s);
                AdWNVideoRewardAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onLoad(WNRewardVideoAd ad) {
                if (ad != null) {
                    // The ad is stored for showAdRewardVideo. Its interaction listener is attached
                    // before onAdRecieved, so events are already wired when the ad is announced as
                    // received.
                    mWNRewardVideoAd = ad;
                    mWNRewardVideoAd.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                        @Override
                        public void onAdShow() {
                            // This relay and the next three each catch and drop any exception the
                            // base class throws, so it never reaches the SDK.
                            try {
                                AdWNVideoRewardAdapter.super.onAdDisplyed(key, adModel);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onAdClick() {
                            try {
                                AdWNVideoRewardAdapter.super.onAdClick(key, adModel);
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onAdClose() {
                            try {
                                AdWNVideoRewardAdapter.super.onAdClosed(key, adModel);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            try {
                                AdWNVideoRewardAdapter.super.onAdRewardVideoComplete(key, adModel);
                            } catch (Exception e) {

                            }
                        }

                        // The reward is reported only when the SDK verified it, whatever amount and
                        // name arrive. This call has no try, so its exceptions reach the SDK.
                        @Override
                        public void onRewardVerify(boolean verify, int amount, String name) {
                            if (verify) {
                                AdWNVideoRewardAdapter.super.onAdRewardVideoReward(key, adModel);
                            }
                        }
                    });
                    AdWNVideoRewardAdapter.super.onAdRecieved(key, adModel);
                }
            }
        });
    }

    @Override
    public void showAdRewardVideo(Activity activity) {
        // The base class runs first; only then is the stored ad played.
        super.showAdRewardVideo(activity);
        try {
            // With no loaded ad the field is null and this throws NullPointerException. The catch
            // turns that into onAdShowFailed, and it handles an exception from the SDK the same
            // way.
            mWNRewardVideoAd.showRewardVideoAd(activity);
            // Because the field is cleared here, a second show without a new load reports a show
            // failure.
            mWNRewardVideoAd = null;
        } catch (Exception e) {
            super.onAdShowFailed(key, adModel);
        }
    }

    /**
     * Prefix of the registry key built in load.
     */
    private static String AdType() {
        return "ylbsdk";
    }
}
