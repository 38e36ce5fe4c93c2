// Stand-in for the TT ad network's loader: a plain replacement so the app's code runs. Its ads are placeholder
// views (a solid colour and a word).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context mContext;

    public TTAdNative(Context context) {
        mContext = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // Ads here are placeholder views built locally and posted to the main looper with no
        // network request, unlike the real SDK, which fetches ads from its servers.
        answer(listener, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.mAdCount; i++) {
                ads.add(new TTNativeExpressAd(placeholder(mContext, slot, Color.rgb(33, 110, 190), "广告", null)));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot)));
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        answer(listener, () -> listener.onSplashAdLoad(new TTSplashAd(mContext, slot)));
    }

    /** Answers on the main looper, as a network's answer arrives later. */
    private void answer(ErrorListener listener, Runnable load) {
        String appId = TTAdSdk.sAppId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onError(40000, "sdk not initialised");
            } else {
                load.run();
            }
        });
    }

    /** The slot's size in dp (0: fill) in a solid colour with a word, and a skip control when skip is given. */
    static FrameLayout placeholder(Context context, AdSlot slot, int color, String word, View.OnClickListener skip) {
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText(word);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        root.addView(ad, new FrameLayout.LayoutParams(slot.mWidth > 0 ? (int) (slot.mWidth * dp) : FrameLayout.LayoutParams.MATCH_PARENT,
                slot.mHeight > 0 ? (int) (slot.mHeight * dp) : FrameLayout.LayoutParams.MATCH_PARENT));
        if (skip != null) {
            TextView skipView = new TextView(context);
            skipView.setText("跳过");
            skipView.setTextColor(Color.WHITE);
            skipView.setPadding(40, 40, 40, 40);
            skipView.setOnClickListener(skip);
            root.addView(skipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }
}
