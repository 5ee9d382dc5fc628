package com.ss.union.game.sdk.core.base.component;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Entry to the account component. The account module is not part of this SDK build, so it is
 * reported as not supported and the SDK runs without user login.
 */
public class ComponentInitializer {

    private static final String TAG = "ComponentInitializer";

    /**
     * False: no account component is present in this build.
     */
    public static boolean isSupported() {
        // This is a constant. No account component exists in this build.
        return false;
    }

    public static void init() {
        // This only logs. Nothing is started.
        LogUtils.log(TAG, "account component supported: " + isSupported() + "; nothing to start without it");
    }
}
