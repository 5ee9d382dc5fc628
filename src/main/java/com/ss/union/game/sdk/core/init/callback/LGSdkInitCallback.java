package com.ss.union.game.sdk.core.init.callback;

/**
 * The game's init callback: success with the ids, or failure with a code (-1 no network,
 * -2 init in progress, -3 already initialized, -4 bad parameters) and a message.
 */
public interface LGSdkInitCallback {
    /**
     * The four ids are AppLog's device id, install id, ssid and user unique id.
     */
    void onInitSuccess(String did, String iid, String ssid, String userUniqueId);

    /**
     * code is one of the negative values listed above. message goes with it.
     */
    void onInitFailed(int code, String message);
}
