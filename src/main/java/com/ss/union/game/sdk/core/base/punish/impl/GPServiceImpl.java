package com.ss.union.game.sdk.core.base.punish.impl;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Wrapper of the game-protection (punishment) service. That service is outside this SDK build;
 * requests are logged only.
 */
public class GPServiceImpl {

    private static final String TAG = "GPService";

    private GPServiceImpl() {
    }

    /**
     * The holder class creates the instance on the first getGPService() call. Class initialization
     * makes this thread-safe.
     */
    private static class InstanceHolder {
        static final GPServiceImpl INSTANCE = new GPServiceImpl();
    }

    public static GPServiceImpl getGPService() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * @param roleId the game role, empty when the game has no user login
     */
    public void requestPunishmentInfoWithRoleId(String roleId) {
        // Only logs. No request is made and nothing comes back.
        LogUtils.log(TAG, "punishment info for role '" + roleId + "': game protection not bundled");
    }
}
