/*
 * Requests a splash ad into a new FrameLayout tagged TAG and laid over the activity's content
 * view. The layout is removed again when the ad closes or fails.
 */
package com.jalterel.xc.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalterel.sdk.interfaces.AdViewSplashListener;
import com.jalterel.sdk.manager.AdViewSplashManager;
import com.jalterel.xc.GameAction;

/** The splash ad over an activity's content. */
public class SplashUtil {
    private static final String TAG = "SplashUtil";

    /** Replaces a splash still showing; before the ad SDK is initialised there is nothing to show. */
    public static void showSplash(Activity activity) {
        AdViewSplashManager manager = AdViewSplashManager.getInstance(activity);
        if (!manager.isInitialized()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Finding the old layer by TAG drops a container left from an earlier call, so repeated
        // calls keep at most one splash layer.
        content.removeView(content.findViewWithTag(TAG));
        FrameLayout container = new FrameLayout(activity);
        container.setTag(TAG);
        content.addView(container);
        // Each listener holds its own container rather than the tag, so a late close from a
        // replaced request removes only that container, which is already detached.
        manager.requestAd(activity, GameAction.getSplashKey(), container, new AdViewSplashListener() {
            @Override
            public void onAdClose(String key) {
                content.removeView(container);
            }

            @Override
            public void onAdFailed(String key) {
                content.removeView(container);
            }
        });
    }
}
