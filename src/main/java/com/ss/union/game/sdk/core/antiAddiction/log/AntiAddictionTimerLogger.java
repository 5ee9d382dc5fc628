package com.ss.union.game.sdk.core.antiAddiction.log;

import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs and reports the anti-addiction countdown.
 */
public class AntiAddictionTimerLogger {

    private static final String EVENT_COUNTDOWN_END = "anti_addiction_countdown_end";

    /**
     * The play-time countdown reached its end in the foreground.
     */
    public static void onCountdownEnded() {
        LogCoreUtils.logAntiAddiction("anti-addiction countdown ended");
        Map<String, String> params = new HashMap<>();
        // The time is in whole seconds, not milliseconds. For example, 12_345_678 ms is sent as
        // "12345".
        params.put("end_time", String.valueOf(System.currentTimeMillis() / 1000));
        PageStater.onEvent(EVENT_COUNTDOWN_END, params);
    }
}
