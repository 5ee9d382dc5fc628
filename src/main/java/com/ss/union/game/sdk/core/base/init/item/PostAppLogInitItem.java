package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Marks the point after AppLog has started; nothing more runs here, so it finishes at once.
 */
public class PostAppLogInitItem extends FlowItem {
    @Override
    public void doIt() {
        LogCoreUtils.logInit("PostAppLogInit reached");
        finish();
    }

    @Override
    public String toString() {
        return "PostAppLogInit";
    }
}
