/*
 * Times each flow step with InitTime, keyed by the step's toString(). It logs real, ignored and
 * total durations when a step finishes and when the whole flow finishes.
 */
package com.ss.union.game.sdk.core.base.init.timing;

import com.ss.union.game.sdk.common.util.executeTime.impl.InitTime;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class InitTimeLogListener extends FlowList.FlowListenerAdapter {

    @Override
    public void onItemStart(FlowItem item) {
        // Steps whose toString() values are equal share one timing key.
        InitTime.getInstance().start(item.toString());
    }

    @Override
    public void onItemFinish(FlowItem item) {
        InitTime.getInstance().end(item.toString());
        long totalTime = InitTime.getInstance().totalTime(item.toString());
        long ignoreTime = InitTime.getInstance().ignoreTime(item.toString());
        long realTime = InitTime.getInstance().realTime(item.toString());
        LogUtils.log("LG_Init（初始化模块）", item + "模块初始化完成---realTime:" + formatDuration(realTime) + "---ignoreTime=" + formatDuration(ignoreTime) + "---totalTime=" + formatDuration(totalTime));
    }

    @Override
    public void onFinish() {
        long currentInitTotalTime = InitTime.getInstance().currentInitTotalTime();
        long currentInitIgnoreTime = InitTime.getInstance().currentInitIgnoreTime();
        long currentInitRealTime = InitTime.getInstance().currentInitRealTime();
        LogUtils.log("LG_Init（初始化模块）", "初始化完成---SDK真正初始化时间:" + formatDuration(currentInitRealTime) + "---ignoreTime=" + formatDuration(currentInitIgnoreTime) + "---totalTime=" + formatDuration(currentInitTotalTime));
    }

    /**
     * Below 1000 ms it prints whole milliseconds. Below 60 s it prints fractional seconds, so 1500
     * gives 1.5s, and otherwise minutes, so 90000 gives 1.5m. 59999 still counts as seconds,
     * because 59999 / 1000 truncates to 59.
     */
    private static String formatDuration(long duration) {
        if (duration < 1000) {
            return duration + "ms（毫秒）";
        } else if (duration / 1000 < 60) {
            return duration / 1000f + "s（秒）";
        } else {
            return duration / 60000f + "m (分钟)";
        }
    }
}
