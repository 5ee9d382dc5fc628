package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

/**
 * Told which host HostSegmentControl selected: 0 product, 1 sandbox, 2 boe.
 */
public interface HostSelectListener {
    /**
     * index equals the LGUris.CurrentDomainEnv ordinal; -1 means none is selected.
     */
    void onHostSelected(int index);
}
