/*
 * Base class for anti-addiction countdowns. A subclass calls startAntiAddiction with a number of
 * seconds, and a repeating tick on the main looper counts that number down. When the time is gone
 * and the app is in the foreground, the subclass's antiAddictionFinished runs and everything
 * pending on the handler is removed. The foreground flag is kept current by a listener registered
 * in the constructor.
 */
package com.ss.union.game.sdk.core.antiAddiction.abs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.core.antiAddiction.log.AntiAddictionTimerLogger;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * 防沉迷抽象策略
 */
public abstract class AbsAntiAddictionStrategy {

    private static final String TAG = "AntiAddiction";
    private int remainingTime; // 防沉迷剩余时间，单位是秒
    private final int INTERVAL_MS = 59000; // 防沉迷循环时间间隔，单位是毫秒
    /**
     * The check comes before the subtraction, so finishing lags by up to one interval. From 120 s,
     * the tick runs at 0 s (to 61), 59 s (to 2) and 118 s (to -57), then finishes at 177 s. In the
     * background it keeps subtracting and rescheduling, and it finishes at the first tick that
     * sees the foreground.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (foreground && remainingTime <= 0) {
                antiAddictionFinished();
                AntiAddictionTimerLogger.onCountdownEnded();
                stopAllAntiAddictionCountdown();
                return;
            }
            remainingTime -= 59;
            handler.postDelayed(this, INTERVAL_MS);
        }
    };
    private Handler handler;
    private boolean foreground;

    public AbsAntiAddictionStrategy() {
        handler = new Handler(Looper.getMainLooper());
        foreground = ProcessUtils.appIsForeground();
        ActivityUtils.registerForegroundListener(new ActivityUtils.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                foreground = true;
            }

            @Override
            public void onBackground() {
                foreground = false;
            }
        });
    }

    /**
     * 防沉迷倒计时启动
     */
    public abstract void antiAddictionStart();

    /**
     * 防沉迷倒计时结束
     */
    protected abstract void antiAddictionFinished();

    public void stopAllAntiAddictionCountdown() {
        // A null token removes every callback and message on this instance's handler, which ends
        // the tick chain.
        handler.removeCallbacksAndMessages(null);
        LogCoreUtils.logAntiAddiction("stopAllAntiAddictionCountdown " + getClass().getSimpleName());
    }

    /**
     * 开始防沉迷倒计时
     *
     * @param time 防沉迷剩余时间，单位是秒
     */
    protected void startAntiAddiction(int time) {
        LogCoreUtils.logAntiAddiction("startAntiAddiction time = " + time);
        remainingTime = time;
        // 防御性编程，先重置以下倒计时定时器，然后再启动
        cancelTick();
        handler.post(tickRunnable);
    }

    private void cancelTick() {
        handler.removeCallbacks(tickRunnable);
    }

    private void postRunnable(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        if (delay <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }
}
