package com.ss.union.game.sdk.core.base.config.ab_config;

import com.ss.union.game.sdk.core.base.config.ab_config.entity.AbConfigEntity;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentStatus;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentType;

/**
 * Answers which A/B experiment settings apply to this install.
 * <p>
 * No A/B server exists for this SDK, so every experiment gets a plain local default: status CLOSE
 * and no group. Callers then take their plain (non-experiment) path.
 */
public class SDKAbConfigManager {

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
        // Local default only (see the class comment): the experiment is closed.
        return new AbConfigEntity(ExperimentStatus.CLOSE, null);
    }
}
