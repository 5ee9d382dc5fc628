package com.ss.union.game.sdk.common.net.http.base.response;

/**
 * The answer to a request: the parsed body as data, the business or HTTP code and message,
 * the failure (if any) and the server time in seconds.
 *
 * @param <T> type of the data
 * @param <R> type of the request
 */
public class CoreNetResponse<T, R> {

    /**
     * The whole parsed body, or null when there was none.
     */
    public T data;

    /**
     * The failure behind an error response; null for business errors and successes.
     */
    public Throwable error;

    /**
     * The body's server_time in seconds, or the local time in seconds when it had none.
     */
    public long serverTimestampS;

    /**
     * code and message are fixed at construction; data, error and serverTimestampS stay public and
     * can be overwritten after the response is built.
     */
    private final int code;
    private final String message;

    /**
     * Only stores its arguments and checks none of them, so a null message or data passes through
     * unchanged.
     */
    public CoreNetResponse(int code, String message, T data, Throwable error, long serverTimestampS) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.error = error;
        this.serverTimestampS = serverTimestampS;
    }

    /**
     * The body's code, or the HTTP status / -1 for a failed request.
     */
    public int code() {
        return code;
    }

    /**
     * The body's message, or a description of the failure.
     */
    public String message() {
        return message;
    }
}
