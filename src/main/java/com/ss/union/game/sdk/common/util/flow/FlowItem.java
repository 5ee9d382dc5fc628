package com.ss.union.game.sdk.common.util.flow;

/**
 * One step of a FlowList. doIt() does the step's work and calls finish() when done, at once or
 * later from any thread; finish() then starts the next step. A second finish() is ignored.
 */
public abstract class FlowItem {

    private FlowList flowList;
    private boolean finished;

    public abstract void doIt();

    protected void finish() {
        FlowList list;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            list = flowList;
        }
        if (list != null) {
            list.onItemFinished(this);
        }
    }

    synchronized void attach(FlowList list) {
        flowList = list;
        finished = false;
    }
}
