/*
 * Implements UserDataCleaner with one shared instance. Each method combines calls to
 * LGAccountDataUtil, RealNameStatus and SPUtils.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.UserDataCleaner;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;

public class UserDataCleanerImpl implements UserDataCleaner {

    private UserDataCleanerImpl() {
    }

    private static class InstanceHolder {
        static UserDataCleanerImpl INSTANCE = new UserDataCleanerImpl();
    }

    public static UserDataCleanerImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void clearLocalData() {
        LGAccountDataUtil.clearLocalUserData();
    }

    @Override
    public void clearSdCardData() {
        // Cached real-name status is cleared before the user data on the SD card.
        RealNameStatus.clear();
        LGAccountDataUtil.clearUserDataInSDCard();
    }

    @Override
    public void clearAllData() {
        // This covers everything in SPUtils plus local user data. SD card data is handled only by
        // clearSdCardData.
        SPUtils.clearAll();
        LGAccountDataUtil.clearLocalUserData();
    }
}
