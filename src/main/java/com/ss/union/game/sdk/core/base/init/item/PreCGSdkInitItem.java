package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Marks the point before the CGSDK setup; nothing more runs here, so it finishes at once.
 */
public class PreCGSdkInitItem extends FlowItem {
    @Override
    public void doIt() {
        LogCoreUtils.logInit("PreCGSdkInit reached");
        finish();
    }

    @Override
    public String toString() {
        return "PreCGSdkInit";
    }
}
