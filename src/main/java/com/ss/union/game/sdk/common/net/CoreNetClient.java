package com.ss.union.game.sdk.common.net;

import android.content.Context;

import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point of the SDK's HTTP client. Keeps the common params sent with every request and
 * makes GET/POST request builders whose responses are JSON bodies.
 */
public class CoreNetClient {

    private static final String TAG = "CoreNetClient";

    /**
     * Insertion order is kept, so common params appear in a stable order. Guarded by its own lock.
     */
    private static final Map<String, String> COMMON_PARAMS = new LinkedHashMap<>();

    /**
     * Logs the aid the requests are made for.
     */
    public static void init(Context context, String aid) {
        // The aid is only logged, not stored.
        LogUtils.log(TAG, "init aid = " + aid);
    }

    /**
     * Sets a param sent with every later request (GET: query string; POST: JSON body).
     * A null value removes it.
     */
    public static void commonParam(String key, String value) {
        synchronized (COMMON_PARAMS) {
            if (value == null) {
                COMMON_PARAMS.remove(key);
            } else {
                COMMON_PARAMS.put(key, value);
            }
        }
    }

    /**
     * A GET request to url; api/json deliver the whole parsed body as data.
     */
    public static ACoreRequestGet<JSONObject> get(String url) {
        return new ACoreRequestGet<>(url, commonParams());
    }

    /**
     * A POST request to url; api delivers the whole parsed body as data.
     */
    public static ACoreRequestPost<JSONObject> post(String url) {
        return new ACoreRequestPost<>(url, commonParams());
    }

    private static Map<String, String> commonParams() {
        synchronized (COMMON_PARAMS) {
            // Each request gets a copy, so later commonParam calls do not change requests already
            // built.
            return new LinkedHashMap<>(COMMON_PARAMS);
        }
    }
}
