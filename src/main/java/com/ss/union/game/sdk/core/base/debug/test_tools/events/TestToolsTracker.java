/*
 * Reports analytics events for the test tools screen. Every method sends one event under the same
 * event name, with a map holding a single entry. The key names the group (main screen shown,
 * sandbox manager button or scene mock button) and the value names the item. The public click
 * methods differ only in the value they pass to one of the two private helpers.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.events;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class TestToolsTracker {
    private static final String EVENT_NAME = "ohayoo_sdk_test_tools";

    public static void reportTestToolsShow() {
        Map<String, String> args = new HashMap<>();
        args.put("test_tools_show", "main_show");
        PageStater.onEvent(EVENT_NAME, args);
    }

    public static void clearLocalAccountClick() {
        reportSandboxManagerClick("clear_local_account_click");
    }

    public static void clearLocalDeviceClick() {
        reportSandboxManagerClick("clear_local_device_click");

    }

    public static void clearAllSandboxClick() {
        reportSandboxManagerClick("clear_all_sandbox_click");
    }


    public static void onlineClick() {
        reportSceneMockClick("online_click");

    }

    public static void sandboxClick() {
        reportSceneMockClick("sandbox_click");
    }

    public static void boeClick() {
        reportSceneMockClick("boe_click");
    }


    public static void antiAddictionMockClick() {
        reportSceneMockClick("antiaddiction_mock_click");
    }

    public static void loginMockClick() {
        reportSceneMockClick("login_mock_click");
    }

    /**
     * Builds a new one-entry map on each call, so reports from different buttons never share
     * state.
     */
    private static void reportSandboxManagerClick(String itemName) {
        Map<String, String> args = new HashMap<>();
        args.put("sandbox_manager_btn_click", itemName);
        PageStater.onEvent(EVENT_NAME, args);

    }

    private static void reportSceneMockClick(String itemName) {
        Map<String, String> args = new HashMap<>();
        args.put("scene_mock_click", itemName);
        PageStater.onEvent(EVENT_NAME, args);
    }
}
