package com.ss.union.game.sdk.core.base.config.ab_config.entity;

/**
 * The A/B setting of one experiment: its status and, while it is open, the group of this install.
 */
public class AbConfigEntity {

    /**
     * This is never null when built by parseData or by the default in SDKAbConfigManager.
     */
    public ExperimentStatus status;

    /**
     * Only read while status is OPEN; null when no group is assigned.
     */
    public Group group_name;

    public AbConfigEntity(ExperimentStatus status, Group group) {
        this.status = status;
        this.group_name = group;
    }
}
