/*
 * Keeps the user id in the shared preferences file and builds JSON request strings, one from
 * device and app properties and one from a caller's string map. The user id reads back as an empty
 * string when none was saved.
 */
package com.jalterel.xc.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.jalterel.xc.Constant;

import org.json.JSONObject;

import java.util.Map;

public class ParamUtil {
    public static void setUserId(Context context, String userId) {
        SharedPreferencesUtil.saveData(context, Constant.USERID, userId);
    }

    public static String getUserId(Context context) {
        return (String) SharedPreferencesUtil.getData(context, Constant.USERID, "");
    }

    /**
     * This device's own values as a JSON object string.
     */
    public static String getParem(Context context) {
        JSONObject json = new JSONObject();
        // A failure partway through is only printed, and the keys put before it are still
        // returned. For example, a missing package record at version_name yields JSON without
        // version_name and the screen sizes.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            json.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("package_name", context.getPackageName());
            json.put("version_name", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            json.put("screen_width", dm.widthPixels);
            json.put("screen_height", dm.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The cash module's request parameter: the map as a JSON object. */
    public static String getStringParam(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
