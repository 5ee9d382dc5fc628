package com.ss.union.game.sdk.common.webview.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JS bridge message: its {@code type} and its {@code payload} object. On the wire it is the JSON
 * object {@code {"type": "...", "payload": {...}}}.
 */
public class JSBridgeModel {

    private static final String KEY_TYPE = "type";
    private static final String KEY_PAYLOAD = "payload";

    public String type;

    public JSONObject payload;

    /**
     * Parses a message; a missing payload becomes an empty object. Returns null when the text is not a
     * JSON object.
     */
    public static JSBridgeModel fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSBridgeModel model = new JSBridgeModel();
            model.type = object.optString(KEY_TYPE);
            JSONObject payload = object.optJSONObject(KEY_PAYLOAD);
            model.payload = payload != null ? payload : new JSONObject();
            return model;
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type == null ? "" : type);
            object.put(KEY_PAYLOAD, payload == null ? new JSONObject() : payload);
        } catch (JSONException e) {
            // keys are non-null: cannot happen
        }
        return object;
    }
}
