package com.ss.union.game.sdk.core.base.init.item;

import android.os.Handler;
import android.os.Message;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheckConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.checker.InitChecker;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * After the behaviour check has started: runs the init checks while it is enabled. The checks
 * report on their own time, so the item finishes at once.
 */
public class PostDetectionInitItem extends FlowItem {
    @Override
    public void doIt() {
        if (BehaviourCheckConfig.isEnabled()) {
            // The callback only logs, and returning true marks the message as handled.
            InitChecker.check(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    LogCoreUtils.logInit("init check reported an issue");
                    return true;
                }
            });
        }
        // Runs whether or not the checks were started. Issues found later reach only the log.
        finish();
    }

    @Override
    public String toString() {
        return "PostDetectionInit";
    }
}
