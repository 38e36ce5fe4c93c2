package com.jalterel.xc.util;

public class JsErrorUtils {
    /** Set once the game reports a load event other than "appstart". */
    public static boolean ISSTOP;
}
