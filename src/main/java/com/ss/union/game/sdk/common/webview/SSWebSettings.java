package com.ss.union.game.sdk.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Fluent helper that applies the SDK's usual settings to a WebView: JavaScript and DOM storage on,
 * and a hardware layer for the view when hardware acceleration is enabled.
 */
public class SSWebSettings {

    private boolean hardwareAcceleration;

    private SSWebSettings() {
    }

    /** Starts a settings chain; the settings applied here need nothing from the context. */
    public static SSWebSettings with(Context context) {
        return new SSWebSettings();
    }

    public SSWebSettings enableHardwareAcceleration(boolean enable) {
        this.hardwareAcceleration = enable;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (hardwareAcceleration) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
