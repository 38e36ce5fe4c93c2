// Stand-in for the WN ad SDK's config: a plain replacement so the app's code runs.
package com.wannuosili.sdk;

import android.content.Context;

public class WNAdConfig {
    String appId;

    public static class Builder {
        private final WNAdConfig mConfig = new WNAdConfig();

        public Builder setAppId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) { return this; }

        public Builder setContext(Context context) { return this; }

        public WNAdConfig build() { return mConfig; }
    }
}
