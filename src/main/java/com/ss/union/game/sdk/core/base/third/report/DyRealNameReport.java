package com.ss.union.game.sdk.core.base.third.report;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the Douyin real-name authorization.
 */
public class DyRealNameReport {
    /**
     * All these events share one name. The single parameter's key tells them apart.
     */
    private static final String EVENT_DY_REAL_NAME = "ohayoo_sdk_douyin_realname";

    public static void realNameSuccess(boolean isAdult) {
        // isAdult false gives "success_minor".
        send("result", isAdult ? "success_adult" : "success_minor");
    }

    public static void realNameFailure() {
        send("result", "fail");
    }

    /**
     * An app that handles the Douyin authorization is installed.
     */
    public static void reportDyInstall() {
        send("douyin_installed", "1");
    }

    public static void reportDyUnInstall() {
        send("douyin_installed", "0");
    }

    /**
     * The device is in the Douyin real-name experiment's experiment group (offered authorization).
     */
    public static void reportExperimentGroup() {
        send("experiment_group", "experiment");
    }

    /**
     * The device is in the experiment's control group (not offered authorization).
     */
    public static void reportControlGroup() {
        send("experiment_group", "control");
    }

    /**
     * Each event carries exactly one parameter.
     */
    private static void send(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        PageStater.onEvent(EVENT_DY_REAL_NAME, params);
    }
}
