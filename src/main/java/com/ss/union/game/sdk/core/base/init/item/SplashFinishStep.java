/*
 * Init flow step that, when the splash effect is on, removes the view SplashStep added and then
 * finishes; with the effect off it finishes at once.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Closes the splash effect SplashStep showed (when the effect is on), then finishes.
 */
public class SplashFinishStep extends FlowItem {
    @Override
    public void doIt() {
        if (!ConfigManager.AppConfig.isOpenSplashEffect()) {
            finish();
            return;
        }
        // hideSplash works on the view tree, which needs the main thread, and finish waits until
        // the view has been removed.
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashStep.hideSplash();
                finish();
            }
        });
    }

    @Override
    public String toString() {
        return "SplashFinishStep";
    }
}
