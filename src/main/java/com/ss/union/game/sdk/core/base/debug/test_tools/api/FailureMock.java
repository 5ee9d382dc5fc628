/*
 * Records a code and message to be used for simulated account failures.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.api;

public interface FailureMock {

    void setLoginFailure(int code, String message);

    void setBindFailure(int code, String message);

    void setSwitchFailure(int code, String message);

}
