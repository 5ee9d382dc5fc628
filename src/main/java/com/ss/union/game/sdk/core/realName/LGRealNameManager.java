package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * The game's real-name API: the device's status, the real-name window, and the global callbacks.
 */
public interface LGRealNameManager {

    /**
     * Asks the server for this device's real-name status.
     */
    void fetchDeviceRealName(LGRealNameCallback callback);

    /**
     * Shows the real-name window; the result goes to the global real-name callback.
     */
    void realNameAuth(Activity activity);

    /**
     * Registers the game's callback for anti-addiction events.
     */
    void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback antiAddictionGlobalCallback);

    /**
     * This callback also gets the real-name window's answer: success on a validated submit, or
     * fail with CODE_CANCEL.
     */
    void setGlobalRealNameAuthCallback(LGRealNameCallback realNameCallback);
}
