package com.ss.union.game.sdk.core.base.checker;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the host config the SDK needs (app id, name, channel) once it is loaded, and logs what
 * is missing.
 */
public class ConfigChecker {

    private static final String TAG = "ConfigChecker";

    /**
     * @param showToast also tell the missing items in a toast
     */
    public void start(boolean showToast) {
        List<String> missing = new ArrayList<>();
        // This checks the configured lg_app_id, not the id synced from the server.
        if (TextUtils.isEmpty(AppIdManager.secretAppId())) {
            missing.add("lg_app_id");
        }
        if (TextUtils.isEmpty(ConfigManager.AppConfig.appName())) {
            missing.add("lg_app_name_v2");
        }
        if (TextUtils.isEmpty(ConfigManager.AppConfig.appChannel())) {
            missing.add("lg_app_channel");
        }
        // The check only reports. It never stops initialisation.
        if (missing.isEmpty()) {
            LogUtils.log(TAG, "config complete");
            return;
        }
        // For example: "missing config: [lg_app_id, lg_app_channel]".
        String text = "missing config: " + missing;
        LogUtils.logErrorInfo(TAG, text);
        if (showToast) {
            ToastUtils.getInstance().toast(text);
        }
    }
}
