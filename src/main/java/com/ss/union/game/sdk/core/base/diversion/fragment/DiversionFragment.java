/*
 * Shows a cancelable dialog fragment holding a WebView that loads one URL and lets the page
 * trigger native actions over a JS bridge. show puts the URL in the fragment arguments; the
 * base-class hooks then read it back, bind views, configure the WebView and bridge, register a
 * download listener and load the page. A private WebViewClient switches the view between three
 * exclusive states (loading, error, page) through showLoading, showError and showWebView, which
 * share the errorShown flag. Bridge messages can ask for common parameters, start downloading a
 * game, or close the fragment.
 */
package com.ss.union.game.sdk.core.base.diversion.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.download.DownloadManager;
import com.ss.union.game.sdk.common.download.GameDownloadInfo;
import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.common.webview.SSWebSettings;
import com.ss.union.game.sdk.common.webview.jsbridge.JSBridgeModel;
import com.ss.union.game.sdk.common.webview.jsbridge.JsInvokeNativeListener;
import com.ss.union.game.sdk.common.webview.jsbridge.LGJsBridge;
import com.ss.union.game.sdk.core.base.diversion.download.DiversionDownloadListener;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DiversionFragment extends BaseFragment {

    // --------------- Static Members -------------------//

    private static final String KEY_URL = "key_url";

    /**
     * Prepended to a message's type when replying, so a GET_COMMON_PARAMS request is answered with
     * type "__REPLY__GET_COMMON_PARAMS".
     */
    private static final String REPLY_PREFIX = "__REPLY__";

    /**
     * Message types the page may send over the bridge; a message of any other type is ignored by
     * the handler in registerJsBridge.
     */
    private static final String OPEN_GAME_TYPE = "OPEN_GAME";
    private static final String CLOSE_WEBVIEW_TYPE = "CLOSE_WEBVIEW";
    private static final String GET_COMMON_PARAMS_TYPE = "GET_COMMON_PARAMS";

    // --------------- Member Fields -------------------//
    private String url;

    private FrameLayout browserContainer;

    private WebView webView;

    private LinearLayout errorLayout;

    private ImageView closeButton;

    private TextView reloadButton;

    private LinearLayout loadingLayout;

    /**
     * Registered with the download manager in initListener and unregistered in onDestroy; openGame
     * asks it to track each URL it starts downloading.
     */
    private DiversionDownloadListener downloadListener;

    /**
     * Set once the main frame fails; it stops onPageFinished from revealing the web view over the
     * error screen, and showLoading clears it when a new load begins.
     */
    private boolean errorShown;

    // --------------- Static Methods -------------------//

    public static void show(String url) {
        // The URL travels in the fragment arguments and is read back by initArgument; the dialog
        // can be cancelled by the user.
        DiversionFragment fragment = newInstance(url);
        new OperationBuilder(fragment).cancelable(true).show();
    }

    private static DiversionFragment newInstance(String url) {
        DiversionFragment fragment = new DiversionFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    // --------------- Override Methods -------------------//
    @Override
    protected boolean initArgument(Bundle arguments) {
        // With no arguments, url stays null, but true is still returned.
        if (arguments != null) {
            url = arguments.getString(KEY_URL);

        }
        return true;
    }

    @Override
    protected void initView() {
        browserContainer = findViewById("lg_diversion_browser_container");
        fitStatusBar(browserContainer);
        webView = findViewById("lg_diversion_web_view");
        webView.setBackgroundColor(Color.parseColor("#33000000"));
        errorLayout = findViewById("lg_diversion_load_error");
        closeButton = findViewById("lg_diversion_close");
        reloadButton = findViewById("lg_diversion_reload");
        loadingLayout = findViewById("lg_diversion_loading_layout");
    }

    @Override
    protected void initData() {
        setupWebView();
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reloading reruns the whole load, so the view returns to the loading screen and
                // errorShown is cleared before the URL is requested again.
                loadData();
            }
        });

        downloadListener = new DiversionDownloadListener();
        DownloadManager.getInstance().registerDownloadCompletedListener(downloadListener);
    }

    @Override
    protected void loadData() {
        // showLoading has to come first: it resets errorShown, and a flag left over from an
        // earlier error would otherwise keep onPageFinished from ever showing the page.
        showLoading();
        webView.loadUrl(url);
    }

    @Override
    protected void back() {
        super.back();
    }

    @Override
    public boolean onBackPressed() {
        // Walks back through the page's own history first; returning false when there is none
        // leaves the back press to the caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_diversion";
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        SSWebSettings.with(getActivity())
                .enableHardwareAcceleration(true)
                .apply(webView);
        WebSettings webSettings = webView.getSettings();
        // Remote WebView debugging is turned on only when the host app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP subresources inside an HTTPS page are blocked; older versions
            // keep their default behaviour.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String userAgentString = webView.getSettings().getUserAgentString();
        // The page sees the stock user agent with a fixed suffix appended.
        webView.getSettings().setUserAgentString(userAgentString + ";/android_ohayoo_sdk");
        webView.setWebViewClient(new DiversionWebViewClient());
        webView.setWebChromeClient(new DiversionWebChromeClient());
        registerJsBridge(webView);
    }

    private void registerJsBridge(final WebView webView) {
        final LGJsBridge bridge = new LGJsBridge();
        bridge.registerJsHandler(webView, new JsInvokeNativeListener() {

            @Override
            public void onJsMessage(JSBridgeModel jsbridgeModel) {
                // Dispatches on message type; an OPEN_GAME message with a missing or empty
                // download_url is dropped, while an empty package name is passed on as it is.
                if (GET_COMMON_PARAMS_TYPE.equals(jsbridgeModel.type)) {
                    replyWithCommonParams(bridge, jsbridgeModel);
                } else if (OPEN_GAME_TYPE.equals(jsbridgeModel.type)) {
                    String downloadUrl = jsbridgeModel.payload.optString("download_url");
                    String packageName = jsbridgeModel.payload.optString("package");
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        openGame(downloadUrl, packageName);
                    }
                } else if (CLOSE_WEBVIEW_TYPE.equals(jsbridgeModel.type)) {
                    back();
                }
            }
        });
    }

    /**
     * Passes no extra payload, so the reply carries only the common event header fields.
     */
    private void replyWithCommonParams(LGJsBridge bridge, JSBridgeModel jsbridgeModel) {
        sendJsReply(bridge, jsbridgeModel, null);
    }

    private void sendJsReply(LGJsBridge bridge, JSBridgeModel jsbridgeModel,
            Map<String, Object> payload) {
        // The reply reuses the incoming model: the request's payload is replaced by a fresh object
        // and its type gets REPLY_PREFIX.
        jsbridgeModel.payload = new JSONObject();
        try {
            jsbridgeModel.type = REPLY_PREFIX + jsbridgeModel.type;
            if (payload != null && payload.size() > 0) {
                Set<Entry<String, Object>> entrySet = payload.entrySet();

                for (Entry<String, Object> entry : entrySet) {
                    jsbridgeModel.payload.putOpt(entry.getKey(), entry.getValue());
                }
            }

            // Header values are copied after the caller's entries and read with optString, so a
            // header key equal to a payload key overwrites it, and every header value arrives as a
            // string, e.g. the number 5 becomes "5".
            JSONObject params = EventJSONHeaders.getInstance().getJSONObject();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsbridgeModel.payload.putOpt(key, params.optString(key));
            }

        } catch (JSONException e) {
            // On a JSON error the reply is still injected with whatever was filled in up to that
            // point.
            e.printStackTrace();
        }
        bridge.injectJsByModel(webView, jsbridgeModel);
    }

    private void openGame(String downloadUrl, final String packageName) {
        // Without a download component, the URL goes to an external browser and no download is
        // tracked.
        if (!GameDownloadManager.hasDownloadComponent()) {
            LogCoreUtils.logDiversionDownload("start go to browser");
            openInBrowser(getContext(), downloadUrl);
        } else {
            // The id comes from the URL's hash, so the same URL gives the same id on every call.
            long downloadId = Math.abs(downloadUrl.hashCode());
            final GameDownloadInfo gameDownloadInfo = GameDownloadManager.getDownloadInfo(downloadUrl);
            if (gameDownloadInfo != null) {
                LogUtils.log("downloadStatus: " + gameDownloadInfo.status);
                // For an already downloaded game nothing further happens here: no bind, no
                // auto-install setting and no permission prompt.
                if (gameDownloadInfo.status == GameDownloadInfo.STATUS_DOWNLOADED) {
                    return;
                }
            }
            LogCoreUtils.logDiversionDownload("start download apk");
            GameDownloadManager
                    .bind(getActivity(), downloadId, downloadUrl, packageName, "", "", null);
            // Binding and auto-install are set before permission is requested, so they take effect
            // even when permission is then denied and no download starts.
            GameDownloadManager.setAutoInstall(getActivity(), true);
            PermissionFragment
                    .requestPermissions(true, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            new LGRequestPermissionCallback() {
                                @Override
                                public void onRequestPermissionResult(List<String> grantedList,
                                        List<String> deniedList) {
                                    // The download starts only if nothing was denied, and a null
                                    // denied list counts as all granted; the listener begins
                                    // tracking the URL before the download is requested.
                                    if (deniedList == null || deniedList.size() <= 0) {
                                        downloadListener.trackDownload(downloadUrl);
                                        GameDownloadManager.download(getActivity(), downloadId, 0L,
                                                0L,
                                                -1L, "", packageName);
                                    }
                                }
                            });
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in initListener so the download manager no longer holds it
        // once the fragment is destroyed.
        super.onDestroy();
        DownloadManager.getInstance()
                .unRegisterDownloadCompletedListener(downloadListener);
    }

    private void openInBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // Without a matching activity, startActivity would throw, so a toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.getInstance().toast("启动浏览器失败");
        }
    }

    /**
     * Both callbacks only defer to the default client; progress and title are not used.
     */
    private class DiversionWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private class DiversionWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the load, so only URLs beginning with "http" (which includes
            // "https") open in the WebView; other schemes such as "tel:" are dropped and not
            // opened anywhere else here.
            return !url.startsWith("http") && !url.startsWith("https");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On M and above, the newer overload calls super, and WebViewClient forwards
            // main-frame errors from there to this method, so returning here stops the same error
            // from being handled twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            showError();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a main-frame failure switches to the error screen; a failed image or script
            // inside the page is ignored.
            if (request.isForMainFrame()) {
                showError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the request instead of proceeding with the load.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished can also fire after a failed load, so the page is revealed only when
            // progress has reached 100 and no main-frame error has been seen since showLoading.
            if (!errorShown && view.getProgress() == 100) {
                showWebView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Loading state: only the spinner and the close button are visible.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        errorShown = false;
    }

    /**
     * Error state: the reload and close controls stay reachable while the web view is hidden.
     */
    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorShown = true;
    }

    /**
     * Once the page is visible, the native close button is hidden, leaving closing to the back
     * handling or the page's CLOSE_WEBVIEW message.
     */
    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

}
