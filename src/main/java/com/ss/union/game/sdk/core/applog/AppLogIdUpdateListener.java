package com.ss.union.game.sdk.core.applog;

/**
 * Told when AppLog's device id is there or has changed.
 */
public interface AppLogIdUpdateListener {
    /**
     * @param oldId the device id known before (null the first time)
     * @param newId the current device id
     */
    void onIdChanged(String oldId, String newId);
}
