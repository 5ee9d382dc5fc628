package com.ss.union.game.sdk.core.base.component;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Wrapper of the ad module. The ad SDK is outside this code; init logs the config it would be
 * started with.
 */
public class TTAdComponent {

    private static final String TAG = "TTAdComponent";

    public static void init() {
        // When the switch is off the ad id is not even read.
        if (!ConfigManager.AppConfig.isOpenAdFunction()) {
            LogUtils.log(TAG, "ad function switched off");
            return;
        }
        // adAppID() is null when lg_ad_app_id is absent or empty, so the log shows "null".
        LogUtils.log(TAG, "ad module not bundled; ad app id = " + AppIdManager.adAppID());
    }
}
