package com.ss.union.game.sdk.core.base.event;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the SDK's events to AppLog: the event name with its parameters as a JSON object.
 */
public class PageStater {

    private static final String TAG = "PageStater";

    /**
     * Events need no setup beyond AppLog's own start; this logs that the event layer is ready.
     * The second argument (an event config) is not used.
     */
    public static void init(Context context, Object config) {
        LogUtils.log(TAG, "init, context: " + (context != null));
    }

    /**
     * A null map sends the event with empty params. Entries with a null key or value are dropped
     * one by one.
     */
    public static void onEvent(String event, Map<String, String> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(json, entry.getKey(), entry.getValue());
            }
        }
        send(event, json);
    }

    private static void send(String event, JSONObject params) {
        // A null event name sends nothing, not even the log line.
        if (event == null) {
            return;
        }
        LogUtils.log(TAG, event + " " + params);
        AppLog.onEventV3(event, params);
    }

    private static void put(JSONObject json, String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a non-finite number; left out
        }
    }

    /**
     * The older event form: a label and optional values with each event.
     */
    public static class V1 {

        /**
         * A null label leaves "label" out, but the event is still sent, possibly with an empty
         * object.
         */
        public static void onEvent(String event, String label) {
            JSONObject json = new JSONObject();
            put(json, "label", label);
            send(event, json);
        }

        /**
         * Null or empty values are left out; params are added as they are.
         */
        public static void onEvent(String event, String label, String tag, int value, long extValue,
                String extra, Map<String, Object> params) {
            JSONObject json = new JSONObject();
            put(json, "label", label);
            put(json, "tag", tag);
            // value and extValue are primitives, so they are always included, 0 too.
            put(json, "value", value);
            put(json, "ext_value", extValue);
            // Only extra is checked for empty: an empty label or tag is still sent.
            if (extra != null && !extra.isEmpty()) {
                put(json, "extra", extra);
            }
            if (params != null) {
                // Params go in after the fixed keys, so a param named "label" or "value" replaces
                // that field.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    put(json, entry.getKey(), entry.getValue());
                }
            }
            send(event, json);
        }
    }
}
