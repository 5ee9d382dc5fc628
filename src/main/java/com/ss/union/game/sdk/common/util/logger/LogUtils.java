package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

/**
 * SDK logging to android.util.Log. Debug lines are written only when isDebug is set; error
 * information is always written.
 */
public class LogUtils {

    public static boolean isDebug = false;

    public static String COMMON_TAG = "LG_SDK";

    public static void log(String msg) {
        log(COMMON_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logErrorInfo(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        if (tag == null || tag.equals(COMMON_TAG)) {
            return COMMON_TAG;
        }
        return COMMON_TAG + "-" + tag;
    }
}
