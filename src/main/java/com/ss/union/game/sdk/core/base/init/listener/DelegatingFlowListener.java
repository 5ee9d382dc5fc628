/*
 * Wraps an optional flow listener and passes start and item events straight through. On finish it
 * first starts CoreBootstrap, reports init success with the log ids and sends the init report, and
 * only then calls the wrapped listener.
 */
package com.ss.union.game.sdk.core.base.init.listener;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.bootstrap.CoreBootstrap;
import com.ss.union.game.sdk.core.base.init.event.InitReporter;
import com.ss.union.game.sdk.core.base.init.provider.LgSdkInitializer;

public class DelegatingFlowListener implements FlowList.IFlowListener {
    private final FlowList.IFlowListener delegate;

    /**
     * A null delegate is allowed, because every forwarding call checks for it.
     */
    public DelegatingFlowListener(FlowList.IFlowListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onItemStart(FlowItem item) {
        if (delegate != null) {
            delegate.onItemStart(item);
        }
    }

    @Override
    public void onItemFinish(FlowItem item) {
        if (delegate != null) {
            delegate.onItemFinish(item);
        }
    }

    @Override
    public void onFinish() {
        // Runs even when no delegate is set, so the finish work does not depend on a wrapped
        // listener.
        CoreBootstrap.start();
        LgSdkInitializer.notifyInitSuccess(AppLog.getDid(),
            AppLog.getIid(), AppLog.getSsid(), AppLog.getUserUniqueID());
        InitReporter.reportInit();
        if (delegate != null) {
            delegate.onFinish();
        }
    }
}
