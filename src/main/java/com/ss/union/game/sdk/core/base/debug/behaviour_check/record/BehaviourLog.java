package com.ss.union.game.sdk.core.base.debug.behaviour_check.record;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;

/**
 * One entry of the behaviour-check log: a reported problem of one business module, with how often
 * the same problem was reported.
 */
public class BehaviourLog {

    /**
     * WARNING for problems that do not block the game (the rule's block flag is off), ERROR otherwise.
     */
    public enum LogLevel {
        WARNING,
        ERROR
    }

    public BehaviourType type;
    /**
     * The rule-resolved error.
     */
    public BehaviourCheckError checkResult;
    /**
     * Fixed when the log is created, from the first error's block flag.
     */
    public LogLevel level;
    /**
     * Time of the latest report, in milliseconds.
     */
    public long timestamp;
    /**
     * How many checks of this kind were reported.
     */
    public int totalCount;
    /**
     * How many of them failed; every report reaching the dispatcher is a failure.
     */
    public int failedCount;

    public BehaviourLog(BehaviourType type, BehaviourCheckError checkResult, long timestamp) {
        this.type = type;
        this.checkResult = checkResult;
        this.timestamp = timestamp;
        // checkResult must not be null, since it is read here.
        this.level = checkResult.block ? LogLevel.ERROR : LogLevel.WARNING;
    }
}
