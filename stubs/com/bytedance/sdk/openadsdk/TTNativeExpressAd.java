// Stand-in for the TT ad network's express ad: a plain replacement so the app's code runs.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class TTNativeExpressAd {
    private final View mView;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(View view) {
        mView = view;
        // Clicks and window attachment alone drive this listener, with no render step, unlike the
        // real SDK, which reports onRenderSuccess only after render() is called.
        view.setOnClickListener(v -> mListener.onAdClicked(v, 1));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mListener.onAdShow(v, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public View getExpressAdView() {
        return mView;
    }

    /** In a dialog; the listener must be an AdInteractionListener. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        dialog.setOnDismissListener(d -> ((AdInteractionListener) mListener).onAdDismiss());
        dialog.show();
    }

    /** Shown when attached to a window; no render is reported. */
    public interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {
        }

        default void onAdShow(View view, int type) {
        }

        default void onRenderFail(View view, String msg, int code) {
        }

        default void onRenderSuccess(View view, float width, float height) {
        }
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
