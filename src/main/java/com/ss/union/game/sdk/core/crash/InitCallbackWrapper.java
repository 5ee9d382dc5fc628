package com.ss.union.game.sdk.core.crash;

import android.util.Log;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

/**
 * Guards the game's init callback: a Throwable thrown by the game's code is caught and logged,
 * so it cannot break the SDK's init.
 */
public class InitCallbackWrapper {

    private static final String TAG = "InitCallbackWrapper";

    /**
     * A callback forwarding to the given one; null for null.
     */
    public LGSdkInitCallback wrap(final LGSdkInitCallback callback) {
        // A null callback stays null, so callers must still check before calling the result.
        if (callback == null) {
            return null;
        }
        // Each call passes straight through with the same arguments. Only a throw is changed, into
        // a log line.
        return new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String userUniqueId) {
                // Catches Throwable, not just Exception, so errors thrown by the game's handler
                // also stay out of the SDK's init.
                try {
                    callback.onInitSuccess(did, iid, ssid, userUniqueId);
                } catch (Throwable t) {
                    LogUtils.logErrorInfo(TAG, "game's onInitSuccess threw: " + Log.getStackTraceString(t));
                }
            }

            @Override
            public void onInitFailed(int code, String message) {
                try {
                    callback.onInitFailed(code, message);
                } catch (Throwable t) {
                    LogUtils.logErrorInfo(TAG, "game's onInitFailed threw: " + Log.getStackTraceString(t));
                }
            }
        };
    }
}
