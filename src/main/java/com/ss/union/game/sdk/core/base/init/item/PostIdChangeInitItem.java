package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Marks the point after the AppLog id change was handled; nothing more runs here, so it finishes at once.
 */
public class PostIdChangeInitItem extends FlowItem {
    @Override
    public void doIt() {
        LogCoreUtils.logInit("PostIdChangeInit reached");
        finish();
    }

    @Override
    public String toString() {
        return "PostIdChangeInit";
    }
}
