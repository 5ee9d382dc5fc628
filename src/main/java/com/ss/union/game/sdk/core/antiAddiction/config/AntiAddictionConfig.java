package com.ss.union.game.sdk.core.antiAddiction.config;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

/**
 * The last known anti-addiction state of the device and of the account, kept across launches in
 * SharedPreferences (through SPUtils).
 * <p>
 * While the test tools' mock data is enabled, the minor-limit flag is the test tools' mock value
 * instead of the stored one. The test tools store that value through
 * {@code IdentityMockImpl.setMockMinorLimit(limit)}, which writes {@code !limit}; so the stored mock
 * boolean means "not in the minor limit", and the flag reported here is its negation. This way
 * {@code IdentityMock.isNotInMinorLimit()} reports {@code !limit} after {@code setMockMinorLimit(limit)}.
 */
public class AntiAddictionConfig {

    private static final String SP_NAME = "lg_anti_addiction_config";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_ACCOUNT_INFO = "account_info";

    private static AntiAddictionInfo load(String key) {
        return AntiAddictionInfo.fromJson(SPUtils.getInstance(SP_NAME).getString(key, ""));
    }

    private static void save(String key, AntiAddictionInfo info) {
        if (info == null) {
            return;
        }
        SPUtils.getInstance(SP_NAME).put(key, info.toJson());
    }

    /**
     * Device anti-addiction state (no-login mode).
     */
    public static class Device {

        /**
         * The stored device info (defaults when nothing was stored yet). While mock data is
         * enabled, its minor-limit flag is the mock value.
         */
        public static AntiAddictionInfo info() {
            AntiAddictionInfo info = load(KEY_DEVICE_INFO);
            if (TestToolsSp.mockDataEnable()) {
                info.isInMinorLimit = !TestToolsSp.mockDeviceNotInMinorLimit();
            }
            return info;
        }

        public static void update(AntiAddictionInfo info) {
            save(KEY_DEVICE_INFO, info);
        }

        /**
         * Play time left, in minutes.
         */
        public static int remainTime() {
            return info().remainingTime;
        }

        /**
         * Called when the countdown ran out: no play time is left, so a later launch that cannot
         * reach the server still blocks.
         */
        public static void triggerAnti() {
            AntiAddictionInfo info = load(KEY_DEVICE_INFO);
            info.remainingTime = 0;
            save(KEY_DEVICE_INFO, info);
        }

        public static boolean isInMinorLimit() {
            return info().isInMinorLimit;
        }
    }

    /**
     * Account anti-addiction state (login mode).
     */
    public static class Account {

        public static AntiAddictionInfo info() {
            AntiAddictionInfo info = load(KEY_ACCOUNT_INFO);
            if (TestToolsSp.mockDataEnable()) {
                info.isInMinorLimit = !TestToolsSp.mockAccountNotInMinorLimit();
            }
            return info;
        }

        public static boolean isInMinorLimit() {
            return info().isInMinorLimit;
        }
    }
}
