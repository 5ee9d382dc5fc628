package com.ss.union.game.sdk.core.base.config.ab_config.entity;

/**
 * Whether an A/B experiment is running for this install.
 */
public enum ExperimentStatus {
    OPEN,
    /**
     * Any status string other than exactly "OPEN" parses as CLOSE.
     */
    CLOSE
}
