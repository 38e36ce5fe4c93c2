/*
 * Builder fills a single SDKConfiguration in place, and the managers read its context to find
 * resources.
 */
package com.jalterel.sdk;

import android.content.Context;

/** The SDK's settings. */
public class SDKConfiguration {
    private Context mContext;
    private String mAppKey;

    public Context getContext() { return mContext; }

    public String getAppKey() { return mAppKey; }

    public static class Builder {
        private final SDKConfiguration mConfig = new SDKConfiguration();

        /**
         * Keeping the application context means the configuration does not hold on to an Activity.
         */
        public Builder(Context context) { mConfig.mContext = context.getApplicationContext(); }

        public Builder setAppKey(String appKey) {
            mConfig.mAppKey = appKey;
            return this;
        }

        /**
         * Returns the same object on every call, so setters called after build still change it.
         */
        public SDKConfiguration build() { return mConfig; }
    }
}
