package com.ss.union.game.sdk.core.realName.callback;

import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;

/**
 * Result of asking the server for the device's real-name status.
 */
public interface CheckDeviceRealNameCallback {
    /**
     * info holds the parsed data object; see CheckDeviceRealNameInfo.parse.
     */
    void onSuccess(CheckDeviceRealNameInfo info);

    void onFail(int code, String msg);
}
