package com.ss.union.game.sdk.core.base.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import org.json.JSONObject;

import java.util.Map;

/**
 * The game's ids, read like the rest of the host config (third-party params JSON when loaded,
 * else the resources): {@code lg_app_id} (the id the game was given), {@code lg_applog_app_id}
 * (AppLog id, defaults to lg_app_id) and {@code lg_ad_app_id} (ad id, null when absent). The id
 * the server maps lg_app_id to is kept by syncAppId and used as the SDK's app id from then on.
 */
public class AppIdManager {

    private static final String TAG = "AppIdManager";
    private static final String SP_KEY_SYNCED_PREFIX = "lg_synced_app_id_";

    private static String secretAppId = "";
    private static String apAppId = "";
    private static String adAppId;
    private static String syncedAppId = "";

    /**
     * Reads the ids; ConfigManager.init() must have run (it loads the third-party params).
     */
    public static synchronized void init() {
        secretAppId = read("lg_app_id", "");
        // This depends on secretAppId being read on the line above. An absent lg_applog_app_id
        // falls back to it.
        apAppId = read("lg_applog_app_id", secretAppId);
        String ad = read("lg_ad_app_id", "");
        // An empty ad id is stored as null.
        adAppId = TextUtils.isEmpty(ad) ? null : ad;
        // The synced id is keyed by the configured id, e.g. "lg_synced_app_id_123". Changing
        // lg_app_id therefore starts with no synced id.
        syncedAppId = SPUtils.getInstance().getString(SP_KEY_SYNCED_PREFIX + secretAppId, "");
        LogUtils.log(TAG, "lg_app_id = " + secretAppId + ", synced = " + syncedAppId + ", applog = " + apAppId);
    }

    private static String read(String key, String defaultValue) {
        JSONObject third = ThirdParamsConfigManager.jsonObject;
        // A key present in the third-party params hides the resource, even when its value is "".
        if (third != null && third.has(key)) {
            return third.optString(key, defaultValue);
        }
        return ResourceUtils.getString(key, defaultValue);
    }

    /**
     * The id configured by the game, sent to the server as the old id to sync.
     */
    public static synchronized String secretAppId() {
        return secretAppId;
    }

    /**
     * The SDK's app id: the synced id, else the configured one.
     */
    public static synchronized String lgAppID() {
        // An empty synced id falls back to the configured one.
        return TextUtils.isEmpty(syncedAppId) ? secretAppId : syncedAppId;
    }

    public static synchronized String apAppID() {
        return apAppId;
    }

    /**
     * Null when the game configured no ad id.
     */
    public static synchronized String adAppID() {
        return adAppId;
    }

    /**
     * The aid the SDK's own network client identifies with: the AppLog id.
     */
    public static String sdkDemoAid() {
        // This is the same value as apAppID().
        return apAppID();
    }

    /**
     * The AppLog scheme assigned to the game, derived from its AppLog id; the game's
     * lg_applog_scheme must equal it.
     */
    public static String appLogScheme() {
        // For example, AppLog id "123" gives "lgapplog123".
        return "lgapplog" + apAppID();
    }

    /**
     * Keeps the id the server returned for the configured id and puts it in the common params.
     * An empty id is ignored.
     */
    public static void syncAppId(String newAppId) {
        if (TextUtils.isEmpty(newAppId)) {
            return;
        }
        // Both the field and the stored value change under the class lock, so readers see them
        // together with secretAppId.
        synchronized (AppIdManager.class) {
            syncedAppId = newAppId;
            SPUtils.getInstance().put(SP_KEY_SYNCED_PREFIX + secretAppId, newAppId);
        }
        LogUtils.log(TAG, "app id synced: " + secretAppId + " -> " + newAppId);
        // Every common param is pushed again after the change, so CoreNetClient and the event
        // headers hold the current values.
        Map<String, String> params = LGSDKParam.commonParam();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            CoreNetClient.commonParam(entry.getKey(), entry.getValue());
            EventJSONHeaders.getInstance().update(entry.getKey(), entry.getValue());
        }
    }
}
