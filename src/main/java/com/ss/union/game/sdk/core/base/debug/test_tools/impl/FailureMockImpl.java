/*
 * Implements FailureMock by writing each failure's code and message into TestToolsSp. There is one
 * shared instance, created through a holder class.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.core.base.debug.test_tools.api.FailureMock;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

public class FailureMockImpl implements FailureMock {

    private FailureMockImpl() {
    }

    private static class InstanceHolder {
        static FailureMockImpl INSTANCE = new FailureMockImpl();
    }

    public static FailureMockImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void setLoginFailure(int code, String message) {
        // The code and message are written as two separate calls, so a reader between them can see
        // a new code paired with the old message.
        TestToolsSp.mockLoginFailureCode(code);
        TestToolsSp.mockLoginFailureMessage(message);
    }

    @Override
    public void setBindFailure(int code, String message) {
        TestToolsSp.mockBindFailureCode(code);
        TestToolsSp.mockBindFailureMessage(message);

    }

    @Override
    public void setSwitchFailure(int code, String message) {
        TestToolsSp.mockSwitchFailureCode(code);
        TestToolsSp.mockSwitchFailureMessage(message);
    }
}
