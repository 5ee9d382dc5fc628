package com.ss.union.game.sdk.core.base.third.callback;

/**
 * The player's choice on the Douyin quick-authorization page.
 */
public interface DyAuthSelectCallback {
    /**
     * DyQuickAuthSelectFragment calls exactly one of these per dialog.
     */
    void useDyAuth();

    void noUseDyAuth();
}
