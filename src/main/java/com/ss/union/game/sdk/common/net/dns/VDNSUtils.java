package com.ss.union.game.sdk.common.net.dns;

import android.content.Context;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Wrapper of the DNS module. The module itself is not part of this SDK build, so init only
 * keeps the context and aid and logs; lookups use the system resolver.
 */
public class VDNSUtils {

    private static final String TAG = "VDNSUtils";

    private static Context appContext;
    private static String aid;

    public static void init(Context context, String aid) {
        appContext = context == null ? null : context.getApplicationContext();
        VDNSUtils.aid = aid;
        LogUtils.log(TAG, "init aid = " + aid + " (system DNS)");
    }
}
