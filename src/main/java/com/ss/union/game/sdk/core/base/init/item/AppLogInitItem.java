/*
 * A flow step that starts AppLogComponent and finishes as soon as start() returns.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.component.AppLogComponent;

public class AppLogInitItem extends FlowItem {
    @Override
    public void doIt() {
        AppLogComponent.start();
        finish();
    }

    @Override
    public String toString() {
        return "AppLogInit";
    }
}
