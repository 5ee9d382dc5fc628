package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

/**
 * Receives the result of a request on the main thread. Both methods do nothing by default,
 * so a caller overrides only what it needs.
 *
 * @param <T> type of the response data
 * @param <R> type of the request
 */
public abstract class ICoreNetCallback<T, R extends ICoreNetRequest> {

    /**
     * Called when the request failed: an HTTP or IO failure, an unparsable body, or (for api
     * requests) a body whose business code is not 0.
     */
    public void onNetError(R request, CoreNetResponse<T, R> response) {
    }

    /**
     * Called when the request succeeded.
     */
    public void onNetSuccess(R request, CoreNetResponse<T, R> response) {
    }
}
