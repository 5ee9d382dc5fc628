package com.ss.union.game.sdk.common.net.http.base.in;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request builder: URL params and the common params go into the query string.
 * The data handed to the callbacks is the parsed JSON body.
 *
 * @param <T> type of the data handed to api callbacks
 */
public class ACoreRequestGet<T> implements ICoreNetRequest {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * @param url          the URL to request
     * @param commonParams parameters sent with every request; URL params of the same name win
     */
    public ACoreRequestGet(String url, Map<String, String> commonParams) {
        this.url = url;
        if (commonParams != null) {
            // Common params go in first. A urlParam of the same key overwrites the value but keeps
            // the key's position.
            params.putAll(commonParams);
        }
    }

    /**
     * Adds a query parameter; a null value leaves it out.
     */
    public ACoreRequestGet<T> urlParam(String key, String value) {
        if (value == null) {
            // A null value also removes a common param of that name.
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Sends the request; the body's code (0 = success) decides which callback method runs.
     */
    public void api(ICoreNetCallback<T, ?> callback) {
        // api mode: a body without "code" counts as failure. json mode treats a missing code as 0.
        CoreNetCall.enqueue(this, "GET", fullUrl(), null, true, callback);
    }

    /**
     * Sends the request; any parsed JSON body is a success, with the body as data.
     */
    public void json(ICoreNetCallback<JSONObject, ?> callback) {
        CoreNetCall.enqueue(this, "GET", fullUrl(), null, false, callback);
    }

    private String fullUrl() {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
