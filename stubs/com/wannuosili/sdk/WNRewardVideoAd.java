// Stand-in for the WN ad SDK's reward video: a plain replacement so the app's code runs.
// Its "video": a dark full-screen placeholder that ends at once; a tap, Back or 5 s close it.
package com.wannuosili.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class WNRewardVideoAd {
    private InteractionListener mListener;

    public void setInteractionListener(InteractionListener listener) { mListener = listener; }

    public void showRewardVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView video = new TextView(activity);
        video.setText("视频广告");
        video.setTextSize(28);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(video);
        dialog.setOnDismissListener(d -> mListener.onAdClose());
        dialog.show();
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardVerify(true, 1, "reward");
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, 5000);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verify, int amount, String name);
    }
}
