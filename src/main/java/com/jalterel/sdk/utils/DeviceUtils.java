package com.jalterel.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    /** No OAID provider ships with the app: the Android ID stands in. */
    public static String getOaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
