/*
 * Tests the diversion web page shown inside the "lg_operation_dialog" dialog fragment, against a
 * local SdkServer. show() opens the page for the server's diversion URL and keeps its WebView.
 * post() then plays messages into the JavaScript bridge the page registers as "LGJsBridge". The
 * tests check the replies evaluated back into the page, closing the page, and the two OPEN_GAME
 * paths: a browser chooser when GameDownloadManager has no context, or a download after storage
 * permission. A last test feeds a load error to the WebViewClient and checks the error layout and
 * reload.
 */
package com.ss.union.game.sdk.core.base.diversion.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.download.GameDownloadInfo;
import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;

import stub.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diversion page: JS bridge messages, game downloads and the load-error layout. */
@RunWith(RobolectricTestRunner.class)
public class DiversionFragmentTest {

    /**
     * A new server is started for each test instance, and the page URL is built from its base URL.
     */
    private final SdkServer server = SdkServer.start();
    private final String url = server.baseUrl() + "/diversion.html";
    private Activity activity;
    private Fragment page;
    private WebView web;

    /**
     * Must run before view() or post(). The diversion page is the first child fragment of the
     * dialog found by tag, and the scheduler is idled first so that dialog exists.
     */
    private void show() {
        SdkTestEnv.initSdk();
        activity = SdkTestEnv.startActivity();
        DiversionFragment.show(url);
        SdkTestEnv.idle();
        page = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("lg_operation_dialog"))
                .getChildFragmentManager().getFragments().get(0);
        web = view("lg_diversion_web_view");
    }

    /**
     * Looks up a view in the page by resource name. The target type is inferred from the caller,
     * so a wrong type fails only at the cast.
     */
    private <T extends View> T view(String name) {
        return page.getView().findViewById(ResourceUtils.getIdByName(name));
    }

    /**
     * Simulates page JavaScript calling LGJsBridge.postMessage with a JSON string {type, payload}.
     * Reflection is used because the bridge object's class is not referenced here. Idling
     * afterwards lets the handler and its reply run.
     */
    private void post(String type, JSONObject payload) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("LGJsBridge");
        String message = new JSONObject().put("type", type).put("payload", payload).toString();
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message);
        SdkTestEnv.idle();
    }

    @Test
    public void commonParamsAreRepliedAndCloseWebviewClosesThePage() throws Exception {
        show();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        post("GET_COMMON_PARAMS", new JSONObject());
        // Replies come back through evaluated JavaScript, so the last script must carry the reply
        // type "__REPLY__GET_COMMON_PARAMS" and the AppLog device id.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"__REPLY__GET_COMMON_PARAMS\""));
        assertTrue(js, js.contains("\"device_id\":\"" + AppLog.getDid() + "\""));
        post("CLOSE_WEBVIEW", new JSONObject());
        // CLOSE_WEBVIEW removes the whole dialog, so the tag lookup returns null.
        assertNull(activity.getFragmentManager().findFragmentByTag("lg_operation_dialog"));
    }

    @Test
    public void openGameWithoutDownloadComponentOpensTheBrowserChooser() throws Exception {
        // Initialising with a null context is the no-download-component case. OPEN_GAME must then
        // hand the URL to a browser.
        GameDownloadManager.init(null);
        show();
        String apk = server.baseUrl() + "/download/browser.apk";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for a VIEW intent on the apk URL, so the package manager has
        // something to resolve.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(apk)), browser);
        post("OPEN_GAME", new JSONObject().put("download_url", apk));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the VIEW intent, whose data is the apk URL sent in the payload.
        assertEquals(apk, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void openGameDownloadsThePackageOnceStoragePermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameDownloadManager.init(app);
        show();
        // nanoTime makes the URL unique, so no download record from an earlier run matches it.
        String apk = server.baseUrl() + "/download/game" + System.nanoTime() + ".apk";
        post("OPEN_GAME", new JSONObject().put("download_url", apk).put("package", "com.example.game"));
        PermissionFragment asking = (PermissionFragment) activity.getFragmentManager()
                .findFragmentByTag(PermissionFragment.FRAGMENT_TAG);
        // Before the permission is granted, nothing may have been requested from the server for
        // this path.
        assertTrue(server.requests(Uri.parse(apk).getPath()).isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers a granted WRITE_EXTERNAL_STORAGE result straight to the waiting
        // PermissionFragment, which lets the download start.
        asking.onRequestPermissionsResult(0x4c47, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        SdkTestEnv.waitUntil(() -> GameDownloadManager.getDownloadInfo(apk).status == GameDownloadInfo.STATUS_DOWNLOADED);
        // The downloaded file must be 16 * 1024 = 16384 bytes long, the size the test expects the
        // server to send for this path.
        assertEquals(16 * 1024, new File(GameDownloadManager.getDownloadInfo(apk).filePath).length());
        Intent install = shadowOf(app).getNextStartedActivity();
        // After the download, an install intent is started whose content URI uses the download
        // manager's file provider authority.
        assertEquals(GameDownloadManager.FILE_PROVIDER_AUTHORITY, install.getData().getAuthority());
    }

    @Test
    public void loadErrorShowsTheErrorLayoutAndReloadRetries() throws Exception {
        show();
        // The request Proxy answers getUrl with the page URL and every other method with true, so
        // each boolean query such as main-frame returns true.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : true);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "offline";
            }
        };
        // Calls the client's error callback directly with error code -2, as if the page had failed
        // to load.
        shadowOf(web).getWebViewClient().onReceivedError(web, request, error);
        assertEquals(View.VISIBLE, view("lg_diversion_load_error").getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // Loads about:blank first, so the URL assertion after the reload click can only pass if
        // reload loaded the page URL again.
        web.loadUrl("about:blank");
        view("lg_diversion_reload").performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, view("lg_diversion_load_error").getVisibility());
        // After reload the error layout is hidden and the loading layout is visible.
        assertEquals(View.VISIBLE, view("lg_diversion_loading_layout").getVisibility());
    }
}
