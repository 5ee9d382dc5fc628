/*
 * Logs an upgrade line, then reports the upgrade-tip-shown event to PageStater with an empty
 * parameter map, on every call to record.
 */
package com.ss.union.game.sdk.core.upgrade.record;

import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.HashMap;

/**
 * Records that the upgrade prompt is shown.
 */
public class UpgradeTipRecorder {

    private static final String EVENT_TIP_SHOW = "app_upgrade_tip_show";

    public static void record() {
        LogCoreUtils.logUpgrade("upgrade tip shown");
        PageStater.onEvent(EVENT_TIP_SHOW, new HashMap<String, String>());
    }
}
