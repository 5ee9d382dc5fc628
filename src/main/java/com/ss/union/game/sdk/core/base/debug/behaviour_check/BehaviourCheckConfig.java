package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Switch of the behaviour check: started by init when the game turned environment checking on,
 * it loads the check rules, and from then on the checks and their pages are enabled.
 */
public class BehaviourCheckConfig {
    /**
     * volatile, so isEnabled() sees start()'s write without taking the lock.
     */
    private static volatile boolean started;

    /**
     * Loads the rules (stored copy, else the bundled asset) and enables the check.
     */
    public static synchronized void start() {
        BehaviourCheckError.loadConfig();
        // Set after loadConfig, so the check is only seen as enabled once the rules are loaded. If
        // loadConfig throws, it stays off.
        started = true;
        LogCoreUtils.logAutomaticDetection("behaviour check started");
    }

    /**
     * True once start() ran.
     */
    public static boolean isEnabled() {
        return started;
    }
}
