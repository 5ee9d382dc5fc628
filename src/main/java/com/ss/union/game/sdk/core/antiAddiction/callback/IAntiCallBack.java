package com.ss.union.game.sdk.core.antiAddiction.callback;

/**
 * An anti-addiction strategy that reports its results to the game's callback.
 */
public interface IAntiCallBack {

    void setLGAntiAddictionGlobalCallback(LGAntiAddictionResultCallback resultCallback);
}
