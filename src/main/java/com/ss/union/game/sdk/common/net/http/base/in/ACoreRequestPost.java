package com.ss.union.game.sdk.common.net.http.base.in;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST request builder: params and the common params are sent as one JSON object body
 * (Content-Type application/json). Subclasses turn the parsed JSON body into the data type T.
 *
 * @param <T> type of the data handed to api callbacks
 */
public class ACoreRequestPost<T> implements ICoreNetRequest {

    private final String url;
    /**
     * Values are Objects so numeric params stay JSON numbers.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    /**
     * @param url          the URL to post to
     * @param commonParams parameters sent with every request; params of the same name win
     */
    public ACoreRequestPost(String url, Map<String, String> commonParams) {
        this.url = url;
        if (commonParams != null) {
            params.putAll(commonParams);
        }
    }

    /**
     * Adds a string param; a null value leaves it out.
     */
    public ACoreRequestPost<T> param(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Adds a numeric param (sent as a JSON number).
     */
    public ACoreRequestPost<T> param(String key, long value) {
        params.put(key, value);
        return this;
    }

    /**
     * Sends the request; the body's code (0 = success) decides which callback method runs.
     */
    public void api(ICoreNetCallback<T, ?> callback) {
        CoreNetCall.enqueue(this, "POST", url, body(), true, callback);
    }

    private JSONObject body() {
        // The body is built when api() is called, on the caller's thread.
        JSONObject body = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                body.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // A JSONException, such as a null key, surfaces from api() as
                // IllegalArgumentException before anything is sent.
                throw new IllegalArgumentException("bad param " + entry.getKey(), e);
            }
        }
        return body;
    }
}
