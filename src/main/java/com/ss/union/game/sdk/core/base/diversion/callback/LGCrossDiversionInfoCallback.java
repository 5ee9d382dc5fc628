/*
 * Callback interface through which a caller receives an LGCrossDiversionResultInfo result object.
 */
package com.ss.union.game.sdk.core.base.diversion.callback;

import com.ss.union.game.sdk.core.base.diversion.entity.LGCrossDiversionResultInfo;

/**
 * 联运分流信息回调
 */
public interface LGCrossDiversionInfoCallback {
    void result(LGCrossDiversionResultInfo diversionResultInfo);
}
