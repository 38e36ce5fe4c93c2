/*
 * Keeps the running Application in a static field and, when init is called, starts Umeng analytics
 * from manifest meta-data; getCacheToken reads the saved token.
 */
package com.jalterel.xc;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalterel.xc.util.SharedPreferencesUtil;
import com.umeng.commonsdk.UMConfigure;

public class MyApp extends Application {
    /**
     * Null until onCreate runs.
     */
    private static MyApp sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public static MyApp getApp() {
        return sApp;
    }

    /** Starts Umeng with the app key and channel of the manifest's meta-data. */
    public void init() {
        // Not called from onCreate, so Umeng starts only when other code calls init.
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            UMConfigure.init(this, meta.getString("UMENG_APPKEY"), meta.getString("UMENG_CHANNEL"),
                    UMConfigure.DEVICE_TYPE_PHONE, null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The member token TokenLoader cached, "" when none. */
    public String getCacheToken() {
        // The cast assumes the stored value is a String.
        return (String) SharedPreferencesUtil.getData(this, "TOKEN", "");
    }
}
