// Stand-in for the TT ad network SDK: a plain replacement so the app's code runs. Loads fail until init.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    static String sAppId;

    public static void init(String appId) {
        sAppId = appId;
    }
}
