package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

/**
 * Told the position of the row picked in an AlertItemsLayout list.
 */
public interface ItemSelectListener {
    /**
     * index is the position of the picked row in the shown list.
     */
    void onItemSelected(int index);
}
