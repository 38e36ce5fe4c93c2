/*
 * Checks the phone-state and external-storage permissions and asks the user for whichever of them
 * are not yet granted.
 */
package com.jalterel.xc.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True when every run-time permission is granted; else requests the missing ones with requestCode.
     */
    public static boolean checkAndApplyAllPermission(Activity activity, int requestCode) {
        // Below Android 6.0, permissions are granted at install, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The answer arrives later through the activity's onRequestPermissionsResult with this
        // requestCode; returning false only means the request was made.
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }
}
