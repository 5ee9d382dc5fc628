package com.ss.union.game.sdk.core.base.config.ab_config.entity;

/**
 * The A/B experiments the SDK asks about.
 */
public enum ExperimentType {
    /**
     * Douyin authorization offered to unverified devices in the device anti-addiction flow.
     */
    DY_REAL_NAME_EXPERIMENT
}
