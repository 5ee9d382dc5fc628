package com.ss.union.game.sdk.common.util.executeTime.impl;

import com.ss.union.game.sdk.common.util.executeTime.in.IExecutorTimeLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures the init steps by name. For a step, totalTime is end - start, ignoreTime the part of
 * it spent inside other steps that started and ended within it, and realTime the rest. For the
 * whole init, totalTime runs from the first step's start to the last step's end, realTime is the
 * sum of the steps' real times and ignoreTime the remainder (time between steps). Starting the
 * run's first step again begins a new init run; a repeated name replaces that step's span.
 */
public class InitTime {

    private static final InitTime INSTANCE = new InitTime();

    private static class Span {
        long start;
        /**
         * An end of -1 marks a step that has started but not yet ended.
         */
        long end = -1;
    }

    /**
     * Insertion order matters: the first key is the run's first step, which start() uses to detect
     * a new run.
     */
    private final Map<String, Span> spans = new LinkedHashMap<>();
    private IExecutorTimeLogger logger;

    private InitTime() {
    }

    public static InitTime getInstance() {
        return INSTANCE;
    }

    public void setLogger(IExecutorTimeLogger logger) {
        this.logger = logger;
    }

    public synchronized void start(String name) {
        // Starting the first step again clears every span, so figures from the old run never mix
        // with the new one.
        if (!spans.isEmpty() && spans.keySet().iterator().next().equals(name)) {
            spans.clear();
        }
        Span span = new Span();
        span.start = now();
        // Putting a name that already exists keeps its original place in the order but replaces
        // its start and its end.
        spans.put(name, span);
        log(name + " start");
    }

    public synchronized void end(String name) {
        Span span = spans.get(name);
        // Ending an unknown step or one that has already ended does nothing, so only the first end
        // counts.
        if (span == null || span.end >= 0) {
            return;
        }
        span.end = now();
        log(name + " end, " + totalTime(name) + "ms");
    }

    public synchronized long totalTime(String name) {
        Span span = spans.get(name);
        // A step that has not ended counts as 0.
        if (span == null || span.end < 0) {
            return 0;
        }
        return span.end - span.start;
    }

    public synchronized long ignoreTime(String name) {
        Span span = spans.get(name);
        if (span == null || span.end < 0) {
            return 0;
        }
        // Only outermost nested spans count, so time is not counted twice.
        List<Span> nested = new ArrayList<>();
        for (Map.Entry<String, Span> entry : spans.entrySet()) {
            Span other = entry.getValue();
            // Only finished spans lying wholly inside this step count. Spans that overlap it only
            // in part are left out.
            if (other != span && other.end >= 0 && other.start >= span.start && other.end <= span.end) {
                nested.add(other);
            }
        }
        long ignore = 0;
        for (Span inner : nested) {
            boolean outermost = true;
            for (Span outer : nested) {
                // For step A 0-100 with B 10-60 and C 20-40, C lies inside B, so only B counts:
                // ignore is 50 and real is 50. Two nested spans with exactly the same bounds are
                // both counted.
                if (outer != inner && outer.start <= inner.start && outer.end >= inner.end
                        && (outer.start != inner.start || outer.end != inner.end)) {
                    outermost = false;
                    break;
                }
            }
            if (outermost) {
                ignore += inner.end - inner.start;
            }
        }
        // Capped so realTime never goes below 0, even when counted spans add up to more than the
        // step's own length.
        return Math.min(ignore, span.end - span.start);
    }

    public synchronized long realTime(String name) {
        return totalTime(name) - ignoreTime(name);
    }

    public synchronized long currentInitTotalTime() {
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (Span span : spans.values()) {
            if (span.end >= 0) {
                first = Math.min(first, span.start);
                last = Math.max(last, span.end);
            }
        }
        // Returns 0 when no step has ended. Unfinished steps are left out of both bounds.
        return first == Long.MAX_VALUE ? 0 : last - first;
    }

    public synchronized long currentInitRealTime() {
        long real = 0;
        for (String name : spans.keySet()) {
            // Sums every step, nested ones included. For A 0-100 containing B 10-60, A's real time
            // is 50 and B's is 50, so the total is 100.
            real += realTime(name);
        }
        return real;
    }

    public synchronized long currentInitIgnoreTime() {
        // Steps that overlap without nesting can make the real sum exceed the total. For A 0-60
        // and B 40-100, the total is 100 and the real sum is 120, so the result is clamped to 0.
        return Math.max(0, currentInitTotalTime() - currentInitRealTime());
    }

    private void log(String text) {
        if (logger != null) {
            // Called from the synchronized methods, so the logger runs while this object's lock is
            // held.
            logger.log(text);
        }
    }

    private static long now() {
        // All spans are measured in wall-clock milliseconds.
        return System.currentTimeMillis();
    }
}
