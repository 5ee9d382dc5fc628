/*
 * Implements IdentityMock by choosing device-level or account-level state on every call. The
 * choice depends on whether no user account is logged in. Getters read real status from
 * RealNameStatus, LGAccountDataUtil or AntiAddictionConfig, and setters write mock values to the
 * matching TestToolsSp keys.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.IdentityMock;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;

public class IdentityMockImpl implements IdentityMock {

    private IdentityMockImpl() {
    }

    private static class InstanceHolder {
        static IdentityMockImpl INSTANCE = new IdentityMockImpl();
    }

    public static IdentityMockImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isIdentified() {
        // Example: with no user login this reads the cached device real-name status. Otherwise it
        // reads the account's identify flag.
        return isDeviceScope() ? RealNameStatus.CachedStatus.isRealNameValid() : LGAccountDataUtil.isIdentifyValidated();
    }

    @Override
    public boolean isAdult() {
        return isDeviceScope() ? RealNameStatus.CachedStatus.isAdult() : LGAccountDataUtil.isAdult();
    }

    @Override
    public boolean isNotInMinorLimit() {
        // Both branches invert the minor-limit check, so true means the user is outside the limit.
        return isDeviceScope() ? !AntiAddictionConfig.Device.isInMinorLimit() : !AntiAddictionConfig.Account.isInMinorLimit();
    }

    @Override
    public void setMockIdentify(boolean value) {
        // The scope is checked each time a value is set. A mock set before a user logs in goes to
        // the device keys, and the same call after login writes the account keys.
        if (isDeviceScope()) {
            TestToolsSp.mockDeviceIdentify(value);
        } else {
            TestToolsSp.mockAccountIdentify(value);
        }
    }

    @Override
    public void setMockAdult(boolean value) {
        if (isDeviceScope()) {
            TestToolsSp.mockDeviceAdult(value);
        } else {
            TestToolsSp.mockAccountAdult(value);
        }
    }

    @Override
    public void setMockMinorLimit(boolean limit) {
        if (isDeviceScope()) {
            // The flag is stored inverted. For example, limit true stores not-in-minor-limit as
            // false.
            TestToolsSp.mockDeviceNotInMinorLimit(!limit);
        } else {
            TestToolsSp.mockAccountNotInMinorLimit(!limit);
        }
    }

    /**
     * 当前是否不是用户账号登录（设备/初始化账号），是设备身份
     */
    private boolean isDeviceScope() {
        return ConfigManager.LoginConfig.isNoUserLogin();
    }

}
