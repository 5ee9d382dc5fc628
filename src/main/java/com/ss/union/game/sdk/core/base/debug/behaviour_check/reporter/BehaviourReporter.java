package com.ss.union.game.sdk.core.base.debug.behaviour_check.reporter;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a behaviour-check problem that only a module's default rule covered as an analytics event,
 * so unknown codes become visible.
 */
public class BehaviourReporter {
    private static final String EVENT_NAME = "ohayoo_sdk_behaviour_check";

    public static void report(String type, String module, String code, String message, Map<String, String> extras) {
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            // Extras go in first, so the fixed keys below overwrite extras with the same names.
            params.putAll(extras);
        }
        params.put("check_type", type);
        params.put("module", module);
        params.put("code", code);
        // Only message is replaced when null; type, module and code are sent as given.
        params.put("message", message != null ? message : "");
        PageStater.onEvent(EVENT_NAME, params);
    }
}
