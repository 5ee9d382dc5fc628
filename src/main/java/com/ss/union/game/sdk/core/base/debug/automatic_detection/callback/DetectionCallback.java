package com.ss.union.game.sdk.core.base.debug.automatic_detection.callback;

/**
 * Result of a detection run.
 */
public interface DetectionCallback<T> {

    /**
     * Called with the finished result.
     */
    void onSuccess(T result);

    /**
     * The built-in LGDetectionManager API never calls this.
     */
    void onFail(int code, String message);
}
