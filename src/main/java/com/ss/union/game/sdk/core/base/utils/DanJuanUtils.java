package com.ss.union.game.sdk.core.base.utils;

import android.content.Context;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Detection of a virtual-app environment. The virtual-app module is outside this SDK build, so
 * the game is taken to run on the device itself.
 */
public class DanJuanUtils {

    private static final String TAG = "DanJuanUtils";

    /**
     * Only logs. The context is not used.
     */
    public static void init(Context context) {
        LogUtils.log(TAG, "virtual app module not bundled");
    }

    public static void reportEvent() {
        // Always logs "DEVICE", since isRunningDanJuanVirtual() returns false.
        LogUtils.log(TAG, "running env: " + (isRunningDanJuanVirtual() ? "VIRTUAL" : "DEVICE"));
    }

    /**
     * False: without the virtual-app module the game runs on the device.
     */
    public static boolean isRunningDanJuanVirtual() {
        return false;
    }
}
