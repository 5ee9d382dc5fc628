package com.ss.union.game.sdk.core.base.config.ab_config;

import com.ss.union.game.sdk.core.base.config.ab_config.entity.AbConfigEntity;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentStatus;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentType;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;

/**
 * Answers which A/B experiment settings apply to this install.
 * <p>
 * The settings come with the game options of the config request; an experiment they do not name
 * is CLOSE with no group, and callers then take their plain (non-experiment) path.
 */
public class SDKAbConfigManager {

    /**
     * There is no state, so the instance is created eagerly.
     */
    private static final SDKAbConfigManager INSTANCE = new SDKAbConfigManager();

    private SDKAbConfigManager() {
    }

    public static SDKAbConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the setting of the given experiment; never null.
     */
    public AbConfigEntity getAbConfig(ExperimentType type) {
        // This is read on every call, so a config update is seen at once.
        AbConfigEntity config = GameOptionConfig.GameOption.getAbConfig(type);
        // A fresh default is made per call, so changing it does not affect later calls. An unnamed
        // experiment gives CLOSE with group null.
        return config != null ? config : new AbConfigEntity(ExperimentStatus.CLOSE, null);
    }
}
