package com.ss.union.game.sdk.core.cgsdk;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Wrapper of CGSDK (the game-protection SDK). CGSDK itself is outside this SDK build; init logs
 * the ids it would be started with.
 */
public class CGSDKManager {

    private static final String TAG = "CGSDKManager";

    /**
     * Only logs the ids. A null id is logged as the text null, by Java string concatenation.
     */
    public static void init(String appId, String channel, String did, String iid, String userId) {
        LogUtils.log(TAG, "CGSDK not bundled; aid = " + appId + ", channel = " + channel
                + ", did = " + did + ", iid = " + iid + ", user = " + userId);
    }
}
