package com.ss.union.game.sdk.common.webview.jsbridge;

/**
 * Receives the messages a page's JavaScript sends through {@link LGJsBridge}; called on the main thread.
 */
public interface JsInvokeNativeListener {

    void onJsMessage(JSBridgeModel jsbridgeModel);
}
