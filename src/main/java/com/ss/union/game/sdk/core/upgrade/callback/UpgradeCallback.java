package com.ss.union.game.sdk.core.upgrade.callback;

/**
 * Answer of the upgrade prompt.
 */
public interface UpgradeCallback {

    /**
     * The player chose to upgrade (the download page was opened).
     */
    void onConfirm();

    /**
     * The player declined a non-forced upgrade.
     */
    void onCancel();
}
