package com.ss.union.game.sdk.core.antiAddiction.callback;

/**
 * The game's answer from the device anti-addiction check.
 */
public interface LGAntiAddictionResultCallback {

    /**
     * @param result 0 = SDK not initialised yet, 1 = the player may play, 2 = play is blocked
     */
    void onTriggerAntiAddictionResult(int result);
}
