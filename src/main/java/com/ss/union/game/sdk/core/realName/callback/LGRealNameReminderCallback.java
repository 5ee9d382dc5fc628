package com.ss.union.game.sdk.core.realName.callback;

/**
 * Told when the real-name reminder (link tips) window is closed.
 */
public interface LGRealNameReminderCallback {
    /**
     * Called at most once per reminder window, by its close button or the back key.
     */
    void close();
}
