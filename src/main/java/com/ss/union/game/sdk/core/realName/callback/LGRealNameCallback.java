package com.ss.union.game.sdk.core.realName.callback;

import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

/**
 * Result of a real-name check or submission: validated, adult, and the award (null when the
 * game has no real-name award).
 */
public interface LGRealNameCallback {
    void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo);

    /**
     * The real-name window calls this with RealNameFragment.CODE_CANCEL when it closes without a
     * result.
     */
    void onFail(int code, String msg);
}
