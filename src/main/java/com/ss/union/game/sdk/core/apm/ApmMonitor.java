package com.ss.union.game.sdk.core.apm;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Wrapper of APM (performance monitoring). The APM SDK is outside this SDK build; init logs it.
 */
public class ApmMonitor {

    /**
     * This only logs. The debug flag is reported but changes nothing.
     */
    public static void init(boolean debug) {
        LogUtils.log("ApmMonitor", "APM not bundled; debug = " + debug);
    }
}
