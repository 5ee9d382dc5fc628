package com.ss.union.game.sdk.core.base.third.callback;

import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

/**
 * Result of a real name through Douyin authorization.
 */
public interface DyRealNameCallback {
    void onSuccess(DyRealNameEntity entity);

    /**
     * code and msg come from the response, or are 10007 when data is missing.
     */
    void onFail(int code, String msg);
}
