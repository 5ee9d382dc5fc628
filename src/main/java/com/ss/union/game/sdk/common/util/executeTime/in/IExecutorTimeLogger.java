package com.ss.union.game.sdk.common.util.executeTime.in;

/**
 * Receives InitTime's log lines.
 */
public interface IExecutorTimeLogger {
    void log(String text);
}
