/*
 * A flow step that keeps the context passed to its constructor, runs GameSdkCoreInit.init with it,
 * and finishes once that returns.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.content.Context;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.init.GameSdkCoreInit;

public class CoreBaseInitItem extends FlowItem {
    private Context context;

    public CoreBaseInitItem(Context context) {
        this.context = context;
    }

    @Override
    public void doIt() {
        GameSdkCoreInit.init(context);
        finish();
    }

    @Override
    public String toString() {
        return "CoreBaseInit";
    }
}
