package com.ss.union.game.sdk.common.net.dns;

import android.content.Context;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Wrapper of the DNS module. The module itself is not part of this SDK build, so init only
 * logs the aid; lookups use the system resolver.
 */
public class VDNSUtils {

    private static final String TAG = "VDNSUtils";

    /**
     * Only logs; hostnames are resolved by the system.
     */
    public static void init(Context context, String aid) {
        LogUtils.log(TAG, "init aid = " + aid + " (system DNS)");
    }
}
