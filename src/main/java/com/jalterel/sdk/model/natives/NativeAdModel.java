package com.jalterel.sdk.model.natives;

import android.view.View;

/** A loaded native ad: the platform's ad object (its origin) and its view. */
public class NativeAdModel {
    private final Object mOrigin;
    private final View mAdView;

    public NativeAdModel(Object origin, View adView) {
        mOrigin = origin;
        mAdView = adView;
    }

    public Object getOrigin() {
        return mOrigin;
    }

    public View getAdView() {
        return mAdView;
    }

    /** Express ads report their own shows and clicks. */
    public void onDisplay(View container) {
    }

    public void onClick(View view) {
    }

    public boolean isAdAvailable() {
        return mAdView != null;
    }
}
