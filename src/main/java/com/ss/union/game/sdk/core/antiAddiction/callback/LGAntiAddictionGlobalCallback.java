package com.ss.union.game.sdk.core.antiAddiction.callback;

/**
 * Set by the game to hear when the anti-addiction block window is shown.
 */
public interface LGAntiAddictionGlobalCallback {

    void onTriggerAntiAddiction();
}
