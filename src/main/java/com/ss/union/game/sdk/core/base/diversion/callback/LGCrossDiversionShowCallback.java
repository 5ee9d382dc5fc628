/*
 * Callback reporting one boolean result: whether the diversion should be shown.
 */
package com.ss.union.game.sdk.core.base.diversion.callback;

/**
 * 联运分流是否展示的回调
 */
public interface LGCrossDiversionShowCallback {
    void result(boolean isShow);
}
