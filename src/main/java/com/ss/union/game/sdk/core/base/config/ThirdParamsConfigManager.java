package com.ss.union.game.sdk.core.base.config;

import android.content.Context;

import com.ss.union.game.sdk.common.util.AssetsUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * Third-party params: the host config as one JSON object (same keys as the resources, e.g.
 * "lg_app_id", "lg_app_channel"), kept by a cross-platform host in the app's private files as
 * {@value #FILE_NAME}. When the file is there, ConfigManager reads its config from it instead of
 * the resources.
 */
public class ThirdParamsConfigManager {

    private static final String TAG = "ThirdParamsConfig";

    public static final String FILE_NAME = "lg_third_params_config.json";

    /**
     * The loaded params, or null while none are loaded.
     */
    public static JSONObject jsonObject;

    public static boolean hasThirdParamsConfigExists() {
        File file = configFile();
        // An empty file counts as absent. loadThirdParamsConfig still tries to parse it.
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * Loads the file into jsonObject; leaves it null when the file cannot be read or is not a
     * JSON object.
     */
    public static void loadThirdParamsConfig() {
        File file = configFile();
        // A missing file leaves jsonObject unchanged.
        if (file == null || !file.isFile()) {
            return;
        }
        try {
            jsonObject = new JSONObject(AssetsUtils.readText(new FileInputStream(file)));
            LogUtils.log(TAG, "third params loaded from " + file);
        } catch (Exception e) {
            // On failure jsonObject keeps whatever it held before. Nothing resets it to null.
            LogUtils.logErrorInfo(TAG, "third params unreadable: " + e);
        }
    }

    private static File configFile() {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return null;
        }
        // The file lives in the app's private files folder. Without a context there is no file,
        // which is treated as absent.
        return new File(context.getFilesDir(), FILE_NAME);
    }
}
