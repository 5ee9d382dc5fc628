package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * Store of the test tools' settings and mocks (SharedPreferences "lg_test_tools", kept across
 * launches): the mocked server domain and its switch, the mock-data switch, the simulated account
 * failures and the simulated real-name / adult / minor-limit state of device and account.
 */
public class TestToolsSp {
    private static final String SP_NAME = "lg_test_tools";

    /**
     * These key strings are stored on the device. Renaming one loses the values saved under the
     * old name.
     */
    private static final String KEY_MOCK_DOMAIN = "mock_domain";
    private static final String KEY_DOMAIN_SWITCH_ENABLE = "domain_switch_enable";
    private static final String KEY_MOCK_DATA_ENABLE = "mock_data_enable";

    private static final String KEY_LOGIN_FAILURE_CODE = "mock_login_failure_code";
    private static final String KEY_LOGIN_FAILURE_MESSAGE = "mock_login_failure_message";
    private static final String KEY_BIND_FAILURE_CODE = "mock_bind_failure_code";
    private static final String KEY_BIND_FAILURE_MESSAGE = "mock_bind_failure_message";
    private static final String KEY_SWITCH_FAILURE_CODE = "mock_switch_failure_code";
    private static final String KEY_SWITCH_FAILURE_MESSAGE = "mock_switch_failure_message";

    private static final String KEY_DEVICE_IDENTIFY = "mock_device_identify";
    private static final String KEY_ACCOUNT_IDENTIFY = "mock_account_identify";
    private static final String KEY_DEVICE_ADULT = "mock_device_adult";
    private static final String KEY_ACCOUNT_ADULT = "mock_account_adult";
    private static final String KEY_DEVICE_NOT_IN_MINOR_LIMIT = "mock_device_not_in_minor_limit";
    private static final String KEY_ACCOUNT_NOT_IN_MINOR_LIMIT = "mock_account_not_in_minor_limit";

    private static final String KEY_LOGIN_ITEM_NAME = "login_item_name";
    private static final String KEY_BIND_ITEM_NAME = "bind_item_name";
    private static final String KEY_SWITCH_ITEM_NAME = "switch_item_name";

    /**
     * Looks up the named store on each call. Every key lives in "lg_test_tools".
     */
    private static SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }

    /*---------------- domain ----------------*/

    public static void putMockDomain(String domain) {
        sp().put(KEY_MOCK_DOMAIN, domain);
    }

    /**
     * The stored domain, "" when none; LGUris uses it while domainSwitchEnable() is true.
     */
    public static String getMockDomain() {
        // "" until a domain is stored.
        return sp().getString(KEY_MOCK_DOMAIN, "");
    }

    public static void setDomainSwitchEnable(boolean enable) {
        sp().put(KEY_DOMAIN_SWITCH_ENABLE, enable);
    }

    public static boolean domainSwitchEnable() {
        // Defaults to false, so a stored domain has no effect until the switch is turned on.
        return sp().getBoolean(KEY_DOMAIN_SWITCH_ENABLE, false);
    }

    /*---------------- mock data switch ----------------*/

    public static void setMockDataEnable(boolean enable) {
        sp().put(KEY_MOCK_DATA_ENABLE, enable);
    }

    public static boolean mockDataEnable() {
        // Defaults to false, so the identity mocks below are not in use until this is turned on.
        return sp().getBoolean(KEY_MOCK_DATA_ENABLE, false);
    }

    /*---------------- account failures (code 0 = success) ----------------*/

    public static void mockLoginFailureCode(int code) {
        sp().put(KEY_LOGIN_FAILURE_CODE, code);
    }

    public static void mockLoginFailureMessage(String message) {
        sp().put(KEY_LOGIN_FAILURE_MESSAGE, message);
    }

    public static void mockBindFailureCode(int code) {
        sp().put(KEY_BIND_FAILURE_CODE, code);
    }

    public static void mockBindFailureMessage(String message) {
        sp().put(KEY_BIND_FAILURE_MESSAGE, message);
    }

    public static void mockSwitchFailureCode(int code) {
        sp().put(KEY_SWITCH_FAILURE_CODE, code);
    }

    public static void mockSwitchFailureMessage(String message) {
        sp().put(KEY_SWITCH_FAILURE_MESSAGE, message);
    }

    /*---------------- identity mocks (read while mockDataEnable()) ----------------*/

    public static void mockDeviceIdentify(boolean identified) {
        sp().put(KEY_DEVICE_IDENTIFY, identified);
    }

    public static boolean mockDeviceIdentify() {
        // The identity and adult mocks default to false: unidentified and not adult until set.
        return sp().getBoolean(KEY_DEVICE_IDENTIFY, false);
    }

    public static void mockAccountIdentify(boolean identified) {
        sp().put(KEY_ACCOUNT_IDENTIFY, identified);
    }

    public static boolean mockAccountIdentify() {
        return sp().getBoolean(KEY_ACCOUNT_IDENTIFY, false);
    }

    public static void mockDeviceAdult(boolean adult) {
        sp().put(KEY_DEVICE_ADULT, adult);
    }

    public static boolean mockDeviceAdult() {
        return sp().getBoolean(KEY_DEVICE_ADULT, false);
    }

    public static void mockAccountAdult(boolean adult) {
        sp().put(KEY_ACCOUNT_ADULT, adult);
    }

    public static boolean mockAccountAdult() {
        return sp().getBoolean(KEY_ACCOUNT_ADULT, false);
    }

    /**
     * Stores the mocked device's "not in the minor limit" (can play) flag: IdentityMockImpl
     * .setMockMinorLimit(limit) passes !limit.
     */
    public static void mockDeviceNotInMinorLimit(boolean notInMinorLimit) {
        sp().put(KEY_DEVICE_NOT_IN_MINOR_LIMIT, notInMinorLimit);
    }

    /**
     * The stored flag as given: true = NOT in the minor limit (default true); AntiAddictionConfig
     * reports its negation as isInMinorLimit while mocking.
     */
    public static boolean mockDeviceNotInMinorLimit() {
        // Defaults to true, so an unset device counts as not limited.
        return sp().getBoolean(KEY_DEVICE_NOT_IN_MINOR_LIMIT, true);
    }

    /**
     * Like mockDeviceNotInMinorLimit(boolean), for the logged-in account.
     */
    public static void mockAccountNotInMinorLimit(boolean notInMinorLimit) {
        sp().put(KEY_ACCOUNT_NOT_IN_MINOR_LIMIT, notInMinorLimit);
    }

    /**
     * Like mockDeviceNotInMinorLimit(): true = NOT in the minor limit (default true).
     */
    public static boolean mockAccountNotInMinorLimit() {
        // Defaults to true, so an unset account counts as not limited.
        return sp().getBoolean(KEY_ACCOUNT_NOT_IN_MINOR_LIMIT, true);
    }

    /*---------------- labels shown by the account simulation page ----------------*/

    public static String getLoginItemName() {
        // The labels default to "" when never saved.
        return sp().getString(KEY_LOGIN_ITEM_NAME, "");
    }

    public static void saveLoginItemName(String name) {
        sp().put(KEY_LOGIN_ITEM_NAME, name);
    }

    public static String getBindItemName() {
        return sp().getString(KEY_BIND_ITEM_NAME, "");
    }

    public static void saveBindItemName(String name) {
        sp().put(KEY_BIND_ITEM_NAME, name);
    }

    public static String getSwitchItemName() {
        return sp().getString(KEY_SWITCH_ITEM_NAME, "");
    }

    public static void saveSwitchItemName(String name) {
        sp().put(KEY_SWITCH_ITEM_NAME, name);
    }
}
