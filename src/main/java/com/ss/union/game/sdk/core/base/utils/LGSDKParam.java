/*
 * Builds the common parameter map: platform name and version, two app IDs, whether the app runs in
 * a virtual environment, the server environment, the stored uid when present, and any extra pairs
 * from class a. The platform name, version and extras are read by reflection. A failure there
 * falls back to defaults, or to no extras.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.reflect.Reflect;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.uid.LGUidDataUtil;

import java.util.HashMap;
import java.util.Map;

public class LGSDKParam {

    public static final String KEY_SDK_PLATFORM_UID = "lg_sdk_platform_uid";
    private static final String KEY_SDK_PLATFORM_KEY = "lg_sdk_real_platform";
    private static final String KEY_SDK_PLATFORM_VERSION_KEY = "lg_sdk_real_platform_version";
    private static final String KEY_SDK_PLATFORM_APPLOG_ID = "lg_sdk_platform_aid";
    private static final String KEY_SDK_PLATFORM_OHAYOO_ID = "lg_sdk_platform_vid";
    private static final String KEY_SDK_PLATFORM_RUNNING_ENV = "lg_sdk_platform_running_env";
    private static final String KEY_SDK_PLATFORM_SERVER_ENV = "lg_sdk_platform_server_env";

    /**
     * Calls platform on class a by reflection; an empty result or any Throwable yields the fixed
     * default name.
     */
    private static String sdkPlatform() {
        try {
            Reflect reflect = Reflect.onClass("com.ss.union.game.sdk.common.platform.a");
            Reflect platform = reflect.call("platform");
            String sdk = platform.get();
            if (!TextUtils.isEmpty(sdk)) {
                return sdk;
            }
        } catch (Throwable e) {
            //ignore
        }
        return "Ohayoo_SDK";
    }

    /**
     * Same lookup as sdkPlatform through the version method, with its own fixed default on an
     * empty result or a failure.
     */
    private static String sdkVersion() {
        try {
            Reflect reflect = Reflect.onClass("com.ss.union.game.sdk.common.platform.a");
            Reflect version = reflect.call("version");
            String versionName = version.get();
            if (!TextUtils.isEmpty(versionName)) {
                return versionName;
            }
        } catch (Throwable e) {
            //ignore
        }
        return "3020";
    }

    public static Map<String, String> commonParam() {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_SDK_PLATFORM_KEY, sdkPlatform());
        params.put(KEY_SDK_PLATFORM_VERSION_KEY, sdkVersion());
        params.put(KEY_SDK_PLATFORM_APPLOG_ID, AppIdManager.apAppID());
        params.put(KEY_SDK_PLATFORM_OHAYOO_ID, AppIdManager.lgAppID());
        params.put(KEY_SDK_PLATFORM_RUNNING_ENV, DanJuanUtils.isRunningDanJuanVirtual() ? "VIRTUAL" : "DEVICE");
        params.put(KEY_SDK_PLATFORM_SERVER_ENV, LGUris.getServerEnv());
        // The uid key is added only when a uid is stored, so readers of the map cannot count on
        // it.
        Long uid = LGUidDataUtil.getUidFromSp();
        if (uid != null) {
            params.put(KEY_SDK_PLATFORM_UID, uid + "");
        }
        try {
            Reflect reflect = Reflect.onClass("com.ss.union.game.sdk.common.platform.a");
            Reflect value = reflect.call("param");
            Map<String, String> extraParams = value.get();
            // Extra pairs are applied last, so a key equal to an earlier one, such as the platform
            // key, overwrites it; a failing call leaves the map as built so far.
            if (extraParams != null && extraParams.size() > 0) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    if (entry != null) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable e) {
            //ignore
        }
        return params;
    }
}
