package com.ss.union.game.sdk.core;

import com.ss.union.game.sdk.core.base.init.provider.LgSdkInitializer;

/**
 * Public facade of the SDK's core state.
 */
public class LGSDKCore {

    /**
     * Whether SDK init has finished successfully.
     */
    public static boolean isSdkInitSuccess() {
        return LgSdkInitializer.isInitialized();
    }
}
