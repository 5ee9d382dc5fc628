package com.ss.union.game.sdk.core.base.debug.automatic_detection.constants;

/**
 * Constants of the automatic detection.
 */
public class LGDetectionConstant {

    /**
     * Outcome of one detection item.
     */
    public enum DetectionState {
        SUCCESS,
        /**
         * Set when the item has at least one message.
         */
        FAIL
    }
}
