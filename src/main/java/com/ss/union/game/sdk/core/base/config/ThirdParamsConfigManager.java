package com.ss.union.game.sdk.core.base.config;

import android.content.Context;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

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
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * Loads the file into jsonObject; leaves it null when the file cannot be read or is not a
     * JSON object.
     */
    public static void loadThirdParamsConfig() {
        File file = configFile();
        if (file == null || !file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            jsonObject = new JSONObject(out.toString("UTF-8"));
            LogUtils.log(TAG, "third params loaded from " + file);
        } catch (Exception e) {
            LogUtils.logErrorInfo(TAG, "third params unreadable: " + e);
        }
    }

    private static File configFile() {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), FILE_NAME);
    }
}
