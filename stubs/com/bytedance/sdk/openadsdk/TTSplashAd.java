// Stand-in for the TT ad network's splash ad: a plain replacement so the app's code runs.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Shown once its view is attached to a window; its time is over after 3 s, unless skipped. */
public class TTSplashAd {
    private static final long SHOW_MS = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mView;
    private AdInteractionListener mListener;
    private final Runnable mTimeOver = () -> mListener.onAdTimeOver();

    TTSplashAd(Context context, AdSlot slot) {
        mView = TTAdNative.placeholder(context, slot, Color.rgb(220, 110, 30), "开屏广告", v -> mListener.onAdSkip());
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mListener.onAdShow(v, 1);
                mHandler.postDelayed(mTimeOver, SHOW_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeCallbacks(mTimeOver);
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public interface AdInteractionListener {
        default void onAdShow(View view, int type) {
        }

        void onAdSkip();

        void onAdTimeOver();
    }
}
