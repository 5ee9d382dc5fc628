/*
 * Runs the one-time core setup that the rest of the SDK depends on: the global context,
 * configuration, logging, app ids, file roots, the network client and event paging. A synchronized
 * static flag guards init, so repeated or concurrent calls do the work only once. The map from
 * LGSDKParam.commonParam() is applied twice, once as common network parameters and once as event
 * headers.
 */
package com.ss.union.game.sdk.core.base.init;

import android.content.Context;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.FileUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.executeTime.impl.InitTime;
import com.ss.union.game.sdk.common.util.executeTime.in.IExecutorTimeLogger;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.checker.ConfigChecker;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import java.util.Map;

public class GameSdkCoreInit {
    /**
     * Set only after every step of init has returned, and volatile so that other threads see the
     * new value.
     */
    private static volatile boolean initialized = false;

    /**
     * 初始化core base的相关配置与节点
     */
    public synchronized static void init(Context context) {
        // A second caller returns here without repeating any step, even one that was waiting on
        // the lock.
        if (initialized) {
            return;
        }
        GlobalApplicationUtils.init(context);

        ConfigManager.init();
        // Both logger settings read AppConfig, so they must come after ConfigManager.init().
        LogUtils.isDebug = ConfigManager.AppConfig.isDebug();
        LogUtils.COMMON_TAG = ConfigManager.AppConfig.loggerPrefix() + "-3020";
        InitTime.getInstance().setLogger(new IExecutorTimeLogger() {
            @Override
            public void log(String text) {
                LogUtils.log("LG_Init（初始化模块）", text);
            }
        });
        // Must come before initNetwork, which reads AppIdManager.sdkDemoAid().
        AppIdManager.init();
        new ConfigChecker().start(false);
        ActivityUtils.init(context);
        FileUtils.init(".LGSDK/", ".sys/");
        DanJuanUtils.init(context);

        initNetwork(context);
        initPageAndHeaders(context);

        DanJuanUtils.reportEvent();

        // If an earlier step throws, the flag stays false and the next call runs the whole
        // sequence again from the start.
        initialized = true;
    }

    /**
     * 初始化网络组件
     */
    private static void initNetwork(Context context) {
        CoreNetClient.init(context, AppIdManager.sdkDemoAid());
        Map<String, String> param = LGSDKParam.commonParam();
        // A null or empty map adds nothing, and null entries are skipped while the rest are still
        // applied.
        if (param != null && param.size() > 0) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (entry != null) {
                    CoreNetClient.commonParam(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private static void initPageAndHeaders(Context context) {
        PageStater.init(context, null);
        Map<String, String> param = LGSDKParam.commonParam();
        if (param != null && param.size() > 0) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (entry != null) {
                    EventJSONHeaders.getInstance().update(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
