/*
 * Exposes the custom permission name as a constant for code references.
 */
package com.jalterel.xc;

public final class Manifest {
    public static final class permission {

        public static final String KW_SDK_BROADCAST = "com.xx.zy.permission.KW_SDK_BROADCAST";
    }
}
