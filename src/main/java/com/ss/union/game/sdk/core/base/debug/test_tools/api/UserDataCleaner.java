package com.ss.union.game.sdk.core.base.debug.test_tools.api;

public interface UserDataCleaner {

    void clearLocalData();

    void clearSdCardData();

    /**
     * Covers preferences and local data, not SD card data.
     */
    void clearAllData();

}
