// Stand-in for the TT ad network's full-screen video: a plain replacement so the app's code runs.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

/** Plays in a full-screen dialog until it is dismissed or skipped. */
public class TTFullScreenVideoAd {
    private final AdSlot mSlot;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(TTAdNative.placeholder(activity, mSlot, Color.rgb(40, 40, 40), "全屏视频广告", v -> {
            mListener.onSkippedVideo();
            dialog.dismiss();
        }));
        dialog.setOnShowListener(d -> mListener.onAdShow());
        dialog.setOnDismissListener(d -> mListener.onAdClose());
        dialog.show();
    }

    public interface FullScreenVideoAdInteractionListener {
        default void onAdShow() {
        }

        void onAdClose();

        void onSkippedVideo();
    }
}
