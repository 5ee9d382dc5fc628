package com.ss.union.game.sdk.core.vapp;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;

/**
 * User info of a virtual-app environment. Without the virtual-app module there is no virtual
 * user, so a refresh only logs.
 */
public class VUserInfoManager {

    /**
     * Runs when the device id changes; it only logs whether the process runs inside the virtual
     * environment.
     */
    public static void refreshDeviceVUserInfo() {
        LogUtils.log("VUserInfoManager", "device id changed; virtual app: " + DanJuanUtils.isRunningDanJuanVirtual());
    }
}
