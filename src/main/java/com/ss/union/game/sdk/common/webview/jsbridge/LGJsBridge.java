package com.ss.union.game.sdk.common.webview.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Two-way message bridge between a WebView page and native code.
 * <p>
 * Page to native: {@link #registerJsHandler} adds the object {@code window.LGJsBridge}; the page calls
 * {@code LGJsBridge.postMessage(JSON.stringify({type: "...", payload: {...}}))}. The message is parsed
 * into a {@link JSBridgeModel} and handed to the listener on the main thread.
 * <p>
 * Native to page: {@link #injectJsByModel} evaluates
 * {@code window.onLGNativeMessage({type: "...", payload: {...}})} in the page (when the page defines that
 * function).
 */
public class LGJsBridge {

    /** Name of the JavaScript object the page sees. */
    public static final String JS_INTERFACE_NAME = "LGJsBridge";

    /** Page-side function that receives native messages. */
    public static final String JS_HANDLER_FUNCTION = "onLGNativeMessage";

    private static final String TAG = "LGJsBridge";


    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void registerJsHandler(WebView webView, JsInvokeNativeListener listener) {
        if (webView == null || listener == null) {
            return;
        }
        webView.addJavascriptInterface(new JsInterface(listener), JS_INTERFACE_NAME);
    }

    public void injectJsByModel(final WebView webView, JSBridgeModel model) {
        if (webView == null || model == null) {
            return;
        }
        final String script = "(function(){if(window." + JS_HANDLER_FUNCTION + "){window."
                + JS_HANDLER_FUNCTION + "(" + model.toJson().toString() + ");}})();";
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /** The object added to the page; its method is called on a WebView background thread. */
    public class JsInterface {

        private final JsInvokeNativeListener listener;

        JsInterface(JsInvokeNativeListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void postMessage(String message) {
            final JSBridgeModel model = JSBridgeModel.fromJson(message);
            if (model == null) {
                LogUtils.log(TAG, "ignored message that is not a JSON object: " + message);
                return;
            }
            MainThreadExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onJsMessage(model);
                }
            });
        }
    }
}
