package com.ss.union.game.sdk.core.realName.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the real-name flow.
 */
public class RealNameLogEvent {
    private static final String EVENT_DEVICE_REAL_NAME = "ohayoo_sdk_device_realname";
    private static final String EVENT_REAL_NAME_AWARD = "ohayoo_sdk_realname_award";

    /**
     * The device status request succeeded for a device that is validated elsewhere (link tips).
     */
    public static void reportDeviceRealNameRequestSuccess(boolean isAdult) {
        // The value is always one of two words, adult or minor.
        send(EVENT_DEVICE_REAL_NAME, "request_success", isAdult ? "adult" : "minor");
    }

    /**
     * The device's real name came from a Douyin account.
     */
    public static void deviceRealNameConnectionDouYin() {
        send(EVENT_DEVICE_REAL_NAME, "connection", "douyin");
    }

    /**
     * The device's real name came from an Ohayoo account.
     */
    public static void deviceRealNameConnectionOhayoo() {
        send(EVENT_DEVICE_REAL_NAME, "connection", "ohayoo");
    }

    /**
     * The Douyin authorization choice was offered by the SDK itself (not asked for by the game).
     */
    public static void deviceRealNameDouYinWindowShowBeiDong() {
        send(EVENT_DEVICE_REAL_NAME, "douyin_window_show", "passive");
    }

    /**
     * The game options (with the real-name award) are being requested for this package.
     */
    public static void reportRealNameAwardRequest(String packageName) {
        send(EVENT_REAL_NAME_AWARD, "request", packageName);
    }

    /**
     * The game options request ended (answered or failed).
     */
    public static void onWindowCloseOrNotConfig() {
        // Sent for either ending, so the value is the fixed 1, with no success or failure detail.
        send(EVENT_REAL_NAME_AWARD, "request_end", "1");
    }

    /**
     * The device real-name period from the game options, in days.
     */
    public static void reportDeviceRealNameDay(int realNameDay) {
        send(EVENT_DEVICE_REAL_NAME, "real_name_day", String.valueOf(realNameDay));
    }

    /**
     * Each call sends a fresh map holding a single key, e.g. request_end = 1.
     */
    private static void send(String event, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        PageStater.onEvent(event, params);
    }
}
