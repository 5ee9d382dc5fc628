/*
 * A flow step that initialises components through ComponentInitializer unless the game stage is 1.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.component.ComponentInitializer;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

public class AccountInitItem extends FlowItem {
    @Override
    public void doIt() {
        // Stage 1 skips the component setup but still calls finish, so the flow moves on.
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
            return;
        }
        ComponentInitializer.init();
        finish();
    }

    @Override
    public String toString() {
        return "AccountInit";
    }
}
