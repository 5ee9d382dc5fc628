/*
 * Reports initialization outcomes as analytics events through PageStater, all under one event
 * name. reportInit sends the user's real-name status. It reads that status from the account data,
 * or from the cached status when the config says there is no user login. The other public methods
 * send a result string. Each event carries a single-entry map whose key tells status events apart
 * from result events.
 */
package com.ss.union.game.sdk.core.base.init.event;

import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 基础初始化相关日志上报
 */
public class InitReporter {

    private static final String EVENT_INITIALIZATION = "ohayoo_sdk_initialization";

    public static void reportInit() {
        reportRealNameStatus();
    }

    /**
     * 上报实名状态
     */
    private static void reportRealNameStatus() {
        if (!ConfigManager.LoginConfig.isNoUserLogin()) {
            reportRealName(LGAccountDataUtil.isIdentifyValidated(), LGAccountDataUtil.isAdult());
        } else {
            reportRealName(RealNameStatus.CachedStatus.isRealNameValid(), RealNameStatus.CachedStatus.isAdult());
        }
    }

    /**
     * The adult flag is read only for validated users: (true, false) sends minor, (true, true)
     * sends adult, and (false, anything) sends unnamed.
     */
    private static void reportRealName(boolean isValidate, boolean isAdult) {
        if (isValidate) {
            if (isAdult) {
                reportAdult();
            } else {
                reportMinor();
            }
        } else {
            reportUnnamed();
        }
    }

    /**
     * 上报成年用户
     */
    private static void reportAdult() {
        sendRealNameStatus("adult");
    }

    /**
     * 上报未成年用户
     */
    private static void reportMinor() {
        sendRealNameStatus("minor");
    }

    /**
     * 上报未实名用户
     */
    private static void reportUnnamed() {
        sendRealNameStatus("unnamed");
    }

    private static void sendRealNameStatus(String status) {
        // A new map is built for each event, so calls never share parameters.
        Map<String, String> params = new HashMap<>();
        params.put("initialization_realname_status", status);
        PageStater.onEvent(EVENT_INITIALIZATION, params);
    }

    /**
     * 上报网络异常
     */
    public static void reportNoNetwork() {
        sendResult("fail_no_network");
    }

    /**
     * 上报入参异常
     */
    public static void reportParameterError() {
        sendResult("fail_parameter_error");
    }

    /**
     * 上报初始化成功
     */
    public static void reportSuccess() {
        sendResult("success");
    }

    /**
     * Result events use the key initialization_result, which differs from the status key, so the
     * two kinds can be told apart under the same event name.
     */
    private static void sendResult(String result) {
        Map<String, String> params = new HashMap<>();
        params.put("initialization_result", result);
        PageStater.onEvent(EVENT_INITIALIZATION, params);
    }
}
