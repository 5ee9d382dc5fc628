package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Shows a BaseFragment as the first page of a new SDK window over the top activity:
 * new OperationBuilder(page).cancelable(true).show(). Not cancelable by default, i.e. the back
 * key does not close the window unless the page does so itself.
 */
public class OperationBuilder {

    private final BaseFragment fragment;
    private boolean cancelable;

    public OperationBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Whether the back key closes the window at its first page.
     */
    public OperationBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Shows the window on the main thread; nothing is shown without a top activity.
     */
    public void show() {
        // show() may be called from any thread; the window is built and added on the main thread.
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityUtils.getTopActivity();
                // A finishing or destroyed activity cannot take a new fragment, so the request is
                // only logged.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    LogUtils.log("OperationBuilder", "no activity to show " + fragment);
                    return;
                }
                OperationDialogFragment.newInstance(fragment, cancelable).showOn(activity);
            }
        });
    }
}
