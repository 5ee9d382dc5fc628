package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * One checked area (e.g. key "init") with its outcome; each message of a failed item is a JSON
 * object text with code, error, guide and doc.
 */
public class DetectionItem {
    public String key;
    private LGDetectionConstant.DetectionState state;
    /**
     * Never null: a null list passed to the constructor keeps this empty one.
     */
    private List<String> messages = new ArrayList<>();

    public DetectionItem(String key, LGDetectionConstant.DetectionState state, List<String> messages) {
        this.key = key;
        this.state = state;
        if (messages != null) {
            // Kept by reference, so later changes by the caller show up here.
            this.messages = messages;
        }
    }

    public LGDetectionConstant.DetectionState getState() {
        return state;
    }

    public List<String> getMessages() {
        return messages;
    }
}
