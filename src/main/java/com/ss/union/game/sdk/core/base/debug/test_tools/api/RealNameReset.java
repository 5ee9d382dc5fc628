package com.ss.union.game.sdk.core.base.debug.test_tools.api;

public interface RealNameReset {

    /**
     * Resets real-name identity only. The cached real-name status is left as it is.
     */
    void resetRealName();

}
