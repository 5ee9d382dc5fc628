/*
 * A flow step that runs TTAdComponent.init() and finishes once that call returns, so the next step
 * starts only after it.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.component.TTAdComponent;

public class AdInitItem extends FlowItem {
    @Override
    public void doIt() {
        TTAdComponent.init();
        finish();
    }

    @Override
    public String toString() {
        return "AdInit";
    }
}
