/*
 * Run once the host config and ids are loaded, since AppLog is started with
 * AppIdManager.apAppID(), which stays "" until AppIdManager.init() has run. The device id read
 * right after init is pushed into the network common params and the event headers before
 * AppLogManager is told, so listeners run only once both carry it.
 */
package com.ss.union.game.sdk.core.base.component;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;

/**
 * Starts AppLog with the game's AppLog id and channel, then sends its device id with every
 * request and event and tells the id listeners.
 */
public class AppLogComponent {

    private static final String TAG = "AppLogComponent";

    public static void start() {
        Context context = GlobalApplicationUtils.getContext();
        // Without an application context nothing is set up: the device id never reaches the common
        // params and listeners registered earlier keep waiting.
        if (context == null) {
            LogUtils.logErrorInfo(TAG, "no context, AppLog not started");
            return;
        }
        AppLog.init(context, AppIdManager.apAppID(), ConfigManager.AppConfig.appChannel());
        // Can be empty if AppLog has no id yet; the empty value is still put in the params, and
        // onIdsReady then returns without telling anyone.
        String did = AppLog.getDid();
        LogUtils.log(TAG, "AppLog started, did = " + did + ", iid = " + AppLog.getIid());
        CoreNetClient.commonParam("device_id", did);
        EventJSONHeaders.getInstance().update("device_id", did);
        AppLogManager.getInstance().onIdsReady();
    }
}
