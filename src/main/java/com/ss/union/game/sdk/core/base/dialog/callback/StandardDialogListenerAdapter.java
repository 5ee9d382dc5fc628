package com.ss.union.game.sdk.core.base.dialog.callback;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Listener of a standard dialog page (one shown by the account component, e.g. the login /
 * real-name select window); subclasses override the buttons they handle.
 */
public class StandardDialogListenerAdapter {

    /**
     * The weaker (secondary) button was clicked on the given page; return true when handled.
     */
    public boolean onWeaknessBtnClick(BaseFragment fragment) {
        // Default: not handled.
        return false;
    }
}
