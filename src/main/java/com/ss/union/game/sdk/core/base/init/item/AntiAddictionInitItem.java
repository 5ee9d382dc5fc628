/*
 * A flow step that starts anti-addiction checks through AntiAddictionManager. It is skipped at
 * game stage 1 and when device-level anti-addiction is active.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.antiAddiction.AntiAddictionManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

public class AntiAddictionInitItem extends FlowItem {
    @Override
    public void doIt() {
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
            return;
        }
        // When isActiveDeviceAntiaddiction() is true, no start call is made here, but the step
        // still finishes.
        if (!ConfigManager.AppConfig.isActiveDeviceAntiaddiction()) {
            AntiAddictionManager.getInstance().antiAddictionStart();
        }

        finish();
    }

    @Override
    public String toString() {
        return "AntiAddictionInit";
    }
}
