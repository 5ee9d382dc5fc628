/*
 * Tests AnnouncementServiceImpl against the test server after the SDK is initialized. fresh resets
 * the service's static singleton, so no state carries over from an earlier test. query blocks
 * until the count callback runs and turns it into a short string. open idles the main looper only
 * once, so it records only what openWindow reports at once or through posted main-thread work.
 */
package com.ss.union.game.sdk.core.announcement.service;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;
import com.ss.union.game.sdk.core.announcement.model.LGAnnouncementCountModel;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.common.net.CoreNetClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Announcements: openWindow is gated on the last successful unread-count query and shows the options' URL. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementServiceImplTest {

    /**
     * The counts this server holds for a device id decide what queryCount returns, and its base
     * URL is used for the page URL.
     */
    private final SdkServer server = SdkServer.start();
    private String did;

    private AnnouncementServiceImpl fresh() throws Exception {
        did = SdkTestEnv.initSdk();
        // Clears the private static instance by reflection, so getInstance builds a service that
        // has not yet had a successful query.
        Field f = AnnouncementServiceImpl.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return AnnouncementServiceImpl.getInstance();
    }

    /**
     * Maps onSuccess to "total N" and any onFail to "fail", then blocks through waitUntil until
     * one of them runs or ten seconds pass.
     */
    private String query(AnnouncementServiceImpl service) {
        AtomicReference<String> r = new AtomicReference<>();
        service.queryCount(new LGQueryAnnouncementCountCallback() {
            public void onSuccess(LGAnnouncementCountModel model) {
                r.set("total " + model.total);
            }

            public void onFail(int code, String message) {
                r.set("fail");
            }
        });
        SdkTestEnv.waitUntil(() -> r.get() != null);
        return r.get();
    }

    /**
     * Each callback appends to a StringBuilder in call order, so two callbacks would read as a
     * concatenation such as "showclose".
     */
    private String open(AnnouncementServiceImpl service) {
        StringBuilder r = new StringBuilder();
        service.openWindow(new LGAnnouncementWindowCallback() {
            public void onShow() {
                r.append("show");
            }

            public void onClose() {
                r.append("close");
            }

            public void onFail(int code, String message) {
                r.append(code);
            }
        });
        SdkTestEnv.idle();
        return r.toString();
    }

    @Test
    public void positiveCountShowsTheAnnouncementPage() throws Exception {
        AnnouncementServiceImpl service = fresh();
        Activity activity = SdkTestEnv.startActivity();
        String url = server.baseUrl() + "/notice.html";
        // parseData turns this JSON into the option that updateGameOption installs, and the test
        // expects its URL to be what the web view loads.
        JSONObject data = new JSONObject().put("announcement", new JSONObject().put("url", url));
        GameOptionConfig.GameOption.updateGameOption(GameSDKOption.parseData(data));
        server.setAnnouncementCount(did, 3);
        assertEquals("total 3", query(service));
        assertEquals("show", open(service));
        // The window is a DialogFragment tagged lg_operation_dialog, and its first child fragment
        // is the page that holds the web view.
        Fragment page = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("lg_operation_dialog"))
                .getChildFragmentManager().getFragments().get(0);
        WebView web = page.getView().findViewById(ResourceUtils.getIdByName("lg_announcement_web_view"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void windowIsRefusedUntilAQuerySucceedsAndAFailedQueryKeepsTheState() throws Exception {
        AnnouncementServiceImpl service = fresh();
        // An empty device_id common parameter makes the query fail, and with no success yet
        // openWindow reports -200.
        CoreNetClient.commonParam("device_id", "");
        assertEquals("fail", query(service));
        assertEquals("-200", open(service));
        CoreNetClient.commonParam("device_id", did);
        // A successful query that returns zero makes openWindow report -100 instead of showing.
        server.setAnnouncementCount(did, 0);
        assertEquals("total 0", query(service));
        assertEquals("-100", open(service));
        server.setAnnouncementCount(did, 2);
        // The server now holds 2, but this query fails, so the earlier zero result still applies
        // and openWindow reports -100 again.
        CoreNetClient.commonParam("device_id", "");
        assertEquals("fail", query(service));
        assertEquals("-100", open(service));
        // Restores the real device id, so later tests in the same JVM query with it.
        CoreNetClient.commonParam("device_id", did);
    }
}
