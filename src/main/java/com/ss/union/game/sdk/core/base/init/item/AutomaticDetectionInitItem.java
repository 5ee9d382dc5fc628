/*
 * A flow step that starts BehaviourCheckConfig when the app config enables environment checks, and
 * finishes at once in either case.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheckConfig;

public class AutomaticDetectionInitItem extends FlowItem {
    @Override
    public void doIt() {
        if (ConfigManager.AppConfig.isOpenEnvCheck()) {
            BehaviourCheckConfig.start();
        }
        finish();
    }

    @Override
    public String toString() {
        return "AutomaticDetectionInit";
    }
}
