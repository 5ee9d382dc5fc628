package com.ss.union.game.sdk.core.announcement.callback;

/**
 * The game's answer from opening the announcement window.
 */
public interface LGAnnouncementWindowCallback {

    /**
     * The window is being shown.
     */
    void onShow();

    /**
     * The window was closed by the player.
     */
    void onClose();

    /**
     * The window was not shown: -200 = not queried yet, -100 = no announcement.
     */
    void onFail(int code, String message);
}
