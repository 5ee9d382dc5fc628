package com.ss.union.game.sdk.core.bootstrap;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Start of the core once the init flow is through: records that it started (once).
 */
public class CoreBootstrap {

    private static volatile boolean started;

    /**
     * Synchronized with the flag check, so concurrent or repeated calls log the start only once.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        LogUtils.log("CoreBootstrap", "core started");
    }
}
