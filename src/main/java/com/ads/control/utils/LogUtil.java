/*
 * Passes debug, warning and error messages to android.util.Log only while the static DEBUG flag,
 * false until set, is true.
 */
package com.ads.control.utils;

import android.util.Log;

/**
 * LogUtil
 * <p>日志工具类，DEBUG 打开时才输出</p>
 */

public class LogUtil {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }
}
