package com.ss.union.game.sdk.core.base.config.ab_config.entity;

/**
 * Experiment groups: A is the experiment group, B the control group.
 */
public enum Group {
    A,
    /**
     * Group names are compared exactly, so "a" or "C" give no group.
     */
    B
}
