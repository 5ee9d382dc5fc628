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

    private final List<BehaviourLog> logs = new ArrayList<>();

    private BehaviourCheckDispatcher() {
    }

    private static class InstanceHolder {
        static final BehaviourCheckDispatcher INSTANCE = new BehaviourCheckDispatcher();
    }

    public static BehaviourCheckDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void report(BehaviourType type, BehaviourCheckError error) {
        report(type, error != null ? error.detail : null, error);
    }

    /**
     * @param message the reporter's own message; kept for reports no rule matched (error null)
     */
    public synchronized void report(BehaviourType type, String message, BehaviourCheckError error) {
        long now = System.currentTimeMillis();
        BehaviourLog log = find(type, message, error);
        if (log == null) {
            log = new BehaviourLog(type, message, error, now);
            logs.add(log);
        }
        log.timestamp = now;
        log.totalCount++;
        log.failedCount++;
        LogCoreUtils.logAutomaticDetection("behaviour check " + type + ": " + (error != null ? error : message)
                + " (x" + log.totalCount + ")");
    }

    /**
     * A copy of the logs, oldest first.
     */
    public synchronized List<BehaviourLog> getLogList() {
        return new ArrayList<>(logs);
    }

    private BehaviourLog find(BehaviourType type, String message, BehaviourCheckError error) {
        for (BehaviourLog log : logs) {
            if (log.type != type) {
                continue;
            }
            if (error != null && log.checkResult != null && sameError(error, log.checkResult)) {
                return log;
            }
            if (error == null && log.checkResult == null
                    && (message == null ? log.message == null : message.equals(log.message))) {
                return log;
            }
        }
        return null;
    }

    private static boolean sameError(BehaviourCheckError a, BehaviourCheckError b) {
        return a == b || (eq(a.type, b.type) && eq(a.module, b.module) && eq(a.code, b.code) && eq(a.detail, b.detail));
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
