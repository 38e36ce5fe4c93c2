package com.jalterel.xc.util;

import android.content.Context;
import android.content.res.Resources;

public class DeviceUtils {
    /** The system's navigation_bar_height in pixels, 0 where there is none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
