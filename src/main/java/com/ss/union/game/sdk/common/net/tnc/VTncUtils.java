package com.ss.union.game.sdk.common.net.tnc;

import android.content.Context;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Wrapper of the TNC (network config) module. The module itself is not part of this SDK
 * build, so init only logs the aid; requests use the default settings.
 */
public class VTncUtils {

    private static final String TAG = "VTncUtils";

    /**
     * The context is not read and only the aid reaches the log, so a null context is accepted.
     */
    public static void init(Context context, String aid) {
        LogUtils.log(TAG, "init aid = " + aid + " (default network config)");
    }
}
