/*
 * A static entry point for the debug test tools. It hands out one shared instance of each tool,
 * covering data cleanup, real-name reset, domain switching, identity mocks and failure mocks, and
 * opens the test tools screen.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools;

import android.support.annotation.Keep;

import com.ss.union.game.sdk.core.base.debug.test_tools.api.DomainMock;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.FailureMock;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.IdentityMock;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.UserDataCleaner;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.DomainMockImpl;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.FailureMockImpl;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.IdentityMockImpl;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.RealNameResetImpl;
import com.ss.union.game.sdk.core.base.debug.test_tools.impl.UserDataCleanerImpl;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.TestToolsFragment;

public class LGTestToolsManager {

    public static UserDataCleaner getUserDataCleaner() {
        return UserDataCleanerImpl.getInstance();
    }

    /**
     * Unlike the other getters, this one returns the concrete implementation type rather than its
     * RealNameReset interface.
     */
    public static RealNameResetImpl getRealNameReset() {
        return RealNameResetImpl.getInstance();
    }

    public static DomainMock getDomainMock() {
        return DomainMockImpl.getInstance();
    }

    public static IdentityMock getIdentityMock() {
        return IdentityMockImpl.getInstance();
    }

    public static FailureMock getFailureMock() {
        return FailureMockImpl.getInstance();
    }

    @Keep
    public static void showTestToolsUi() {
        TestToolsFragment.show();
    }
}
