package com.ss.union.game.sdk.common.util.flow;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs FlowItems one after another: an item starts when the one before it calls finish().
 * Listeners hear onStart, then onItemStart/onItemFinish for each item, then onFinish after the
 * last one. Each item runs on the thread that finished the item before it (the first on the
 * thread calling start()).
 */
public class FlowList {

    /**
     * Progress of a FlowList.
     */
    public interface IFlowListener {
        void onStart();

        void onItemStart(FlowItem item);

        void onItemFinish(FlowItem item);

        void onFinish();
    }

    /**
     * IFlowListener with empty bodies, for overriding only what is needed.
     */
    public static class FlowListenerAdapter implements IFlowListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onItemStart(FlowItem item) {
        }

        @Override
        public void onItemFinish(FlowItem item) {
        }

        @Override
        public void onFinish() {
        }
    }

    private final List<FlowItem> items = new ArrayList<>();
    private final List<IFlowListener> listeners = new ArrayList<>();
    private int current = -1;
    private boolean started;

    public FlowList then(FlowItem item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public FlowList register(IFlowListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Starts the first item; a second call does nothing.
     */
    public void start() {
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
        }
        for (IFlowListener listener : listeners) {
            listener.onStart();
        }
        runNext();
    }

    void onItemFinished(FlowItem item) {
        synchronized (this) {
            if (current < 0 || current >= items.size() || items.get(current) != item) {
                return;
            }
        }
        for (IFlowListener listener : listeners) {
            listener.onItemFinish(item);
        }
        runNext();
    }

    private void runNext() {
        FlowItem next;
        synchronized (this) {
            current++;
            next = current < items.size() ? items.get(current) : null;
        }
        if (next == null) {
            for (IFlowListener listener : listeners) {
                listener.onFinish();
            }
            return;
        }
        next.attach(this);
        for (IFlowListener listener : listeners) {
            listener.onItemStart(next);
        }
        next.doIt();
    }
}
