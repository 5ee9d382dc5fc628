package com.ss.union.game.sdk.core.base.debug.behaviour_check.dispatcher;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.record.BehaviourLog;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the behaviour-check reports as logs, in the order they first arrived. A report of the
 * same problem again (same module, same error or, without a rule, same message) raises the counts
 * of its existing log instead of adding one.
 */
public class BehaviourCheckDispatcher {

    /**
     * Guarded by this instance's lock; callers only get copies.
     */
    private final List<BehaviourLog> logs = new ArrayList<>();

    private BehaviourCheckDispatcher() {
    }

    private static class InstanceHolder {
        /**
         * Created on first getInstance() through class initialisation, which the JVM makes
         * thread-safe.
         */
        static final BehaviourCheckDispatcher INSTANCE = new BehaviourCheckDispatcher();
    }

    public static BehaviourCheckDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void report(BehaviourType type, BehaviourCheckError error) {
        // With a null error the message is null too, and only that null is logged.
        report(type, error != null ? error.detail : null, error);
    }

    /**
     * @param message the reporter's own message, logged when no rule matched (error null); such a
     *                report is not listed, since the log list shows the rule's text
     */
    public synchronized void report(BehaviourType type, String message, BehaviourCheckError error) {
        // Must come before find(), which reads the fields of error.
        if (error == null) {
            LogCoreUtils.logAutomaticDetection("behaviour check " + type + ": no rule for " + message);
            return;
        }
        long now = System.currentTimeMillis();
        BehaviourLog log = find(type, error);
        if (log == null) {
            log = new BehaviourLog(type, error, now);
            logs.add(log);
        }
        // Only the latest report time is kept. Counts start at 0, so a new log's first report
        // makes them 1.
        log.timestamp = now;
        log.totalCount++;
        log.failedCount++;
        LogCoreUtils.logAutomaticDetection("behaviour check " + type + ": " + error + " (x" + log.totalCount + ")");
    }

    /**
     * A copy of the logs, oldest first.
     */
    public synchronized List<BehaviourLog> getLogList() {
        return new ArrayList<>(logs);
    }

    private BehaviourLog find(BehaviourType type, BehaviourCheckError error) {
        for (BehaviourLog log : logs) {
            // A linear scan over all logs on every report.
            if (log.type == type && sameError(error, log.checkResult)) {
                return log;
            }
        }
        return null;
    }

    private static boolean sameError(BehaviourCheckError a, BehaviourCheckError b) {
        // Fields are compared by value, so separately built errors with the same type, module,
        // code and detail merge. block is not compared, so a merged log keeps the level of its
        // first error.
        return a == b || (eq(a.type, b.type) && eq(a.module, b.module) && eq(a.code, b.code) && eq(a.detail, b.detail));
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
