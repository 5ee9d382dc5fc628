package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one detection run.
 */
public class DetectionReport {
    /**
     * Public and mutable; LGDetectionManager fills it before posting it.
     */
    public List<DetectionItem> items = new ArrayList<>();
}
