/*
 * A flow step that calls ApmMonitor.init(false) and then finishes at once.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.apm.ApmMonitor;

public class ApmInitItem extends FlowItem {
    @Override
    public void doIt() {
        ApmMonitor.init(false);
        finish();
    }

    @Override
    public String toString() {
        return "ApmInit";
    }
}
