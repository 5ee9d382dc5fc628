package com.ss.union.game.sdk.core.base.uid;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * The platform user id of the logged-in user, kept in the SDK's store.
 */
public class LGUidDataUtil {

    private static final String SP_KEY_UID = "lg_sdk_platform_uid";

    /**
     * The stored uid, or null when none is stored.
     */
    public static Long getUidFromSp() {
        long uid = SPUtils.getInstance().getLong(SP_KEY_UID, -1L);
        // A missing value reads as -1, and any negative value gives null. 0 is returned as a uid.
        return uid < 0 ? null : uid;
    }
}
