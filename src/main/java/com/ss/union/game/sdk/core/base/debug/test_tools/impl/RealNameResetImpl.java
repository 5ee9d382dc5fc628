/*
 * Implements RealNameReset by passing the reset to RealNameApi, using one shared instance created
 * through a holder class.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.core.base.debug.test_tools.api.RealNameReset;
import com.ss.union.game.sdk.core.realName.net.RealNameApi;

public class RealNameResetImpl implements RealNameReset {

    private RealNameResetImpl() {
    }

    private static class InstanceHolder {
        static RealNameResetImpl INSTANCE = new RealNameResetImpl();
    }

    public static RealNameResetImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void resetRealName() {
        // This only calls clearIdentity, and any result it produces is not handled here.
        RealNameApi.clearIdentity();
    }
}
