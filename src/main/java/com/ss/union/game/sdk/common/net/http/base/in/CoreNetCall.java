/*
 * Runs one HTTP request on the cached executor and hands the outcome to the callback on the main
 * thread. enqueue schedules execute on a background thread, judges success from the
 * CoreNetResponse it returns, then posts onNetSuccess or onNetError. execute turns HTTP errors,
 * unparsable bodies and any IOException or RuntimeException into a CoreNetResponse carrying an
 * error instead of throwing, so the background task always reaches the success check.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.AssetsUtils;
import com.ss.union.game.sdk.common.util.LGExecutor;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one request over HttpURLConnection on a background thread and delivers the result to
 * the callback on the main thread.
 */
final class CoreNetCall {

    private static final String TAG = "CoreNetClient";
    /**
     * Used for both the connect and the read timeout, so a slow server can hold a request for
     * about 10 s in each phase.
     */
    private static final int TIMEOUT_MS = 10000;

    private CoreNetCall() {
    }

    /**
     * @param request   the request handed back to the callback
     * @param method    "GET" or "POST"
     * @param url       full URL (query string included)
     * @param body      JSON body of a POST, null for a GET
     * @param api       true: the body's code decides success; false: any JSON body is a success
     * @param callback  receives the result on the main thread; may be null
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void enqueue(final ICoreNetRequest request, final String method, final String url, final JSONObject body,
                        final boolean api, final ICoreNetCallback callback) {
        LGExecutor.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final CoreNetResponse response = execute(method, url, body, api);
                // Failed requests carry their failure; an api body also needs code 0.
                final boolean success = response.error == null && (!api || response.code() == 0);
                // The request is still sent and logged when no callback is given; only the
                // delivery is skipped.
                if (callback == null) {
                    return;
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onNetSuccess(request, response);
                        } else {
                            callback.onNetError(request, response);
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static CoreNetResponse execute(String method, String url, JSONObject body, boolean api) {
        // Device time in seconds, used as the response time when the request fails or the body has
        // no server_time.
        long nowS = System.currentTimeMillis() / 1000;
        LogUtils.log(TAG, method + " " + url + (body != null ? " body=" + body : ""));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is that of the UTF-8 bytes, not the characters, so a param such as
                // "é" counts as 2 bytes and the Content-Length matches the body.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            // For statuses of 400 and up the body is read from the error stream, which holds the
            // server's error text for those statuses.
            String text = AssetsUtils.readText(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            LogUtils.log(TAG, "HTTP " + status + " " + url + " -> " + text);
            // A non-2xx status becomes an error response with the status as its code and no data,
            // e.g. 404 gives code 404 and message "HTTP 404".
            if (status < 200 || status >= 300) {
                return new CoreNetResponse(status, "HTTP " + status,
                        null, new IOException("HTTP " + status + " for " + url), nowS);
            }
            JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                return new CoreNetResponse(-1, "unparsable response body", null, e, nowS);
            }
            long serverTimeS = json.optLong("server_time", nowS);
            // A body without code counts as code -1, a failure, for api calls, but as 0 for json
            // calls, where the code is not checked anyway.
            int code = json.optInt("code", api ? -1 : 0);
            String message = json.optString("message", "");
            return new CoreNetResponse(code, message, json, null, serverTimeS);
        } catch (IOException | RuntimeException e) {
            LogUtils.log(TAG, method + " " + url + " failed: " + e);
            // Code -1 marks a transport failure; String.valueOf turns a null exception message
            // into "null".
            return new CoreNetResponse(-1, String.valueOf(e.getMessage()), null, e, nowS);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
