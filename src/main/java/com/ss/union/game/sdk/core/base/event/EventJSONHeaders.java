package com.ss.union.game.sdk.core.base.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header fields that go with the SDK's events (common params, device id), as one JSON object.
 */
public class EventJSONHeaders {

    /**
     * Guarded by this instance's lock and never handed out; getJSONObject() returns copies.
     */
    private final JSONObject headers = new JSONObject();

    private EventJSONHeaders() {
    }

    private static class InstanceHolder {
        static final EventJSONHeaders INSTANCE = new EventJSONHeaders();
    }

    public static EventJSONHeaders getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sets one field; a null value removes it.
     */
    public synchronized void update(String key, String value) {
        if (key == null) {
            return;
        }
        try {
            // In org.json, a null value removes the key.
            headers.put(key, value);
        } catch (JSONException e) {
            // only a null key throws, which is excluded above
        }
    }

    /**
     * A copy of the header fields.
     */
    public synchronized JSONObject getJSONObject() {
        try {
            // A copy made from text, so callers cannot change the stored fields.
            return new JSONObject(headers.toString());
        } catch (JSONException e) {
            // An empty object if the copy cannot be parsed.
            return new JSONObject();
        }
    }
}
