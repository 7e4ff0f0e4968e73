/*
 * Checks Build.MANUFACTURER, ignoring case, against two fixed vendor names.
 */
package com.quatevex.tutuai.utils;

import android.os.Build;

/**
 * 手机厂商
 */
public class RomUtils {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
