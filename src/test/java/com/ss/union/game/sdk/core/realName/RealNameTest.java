/*
 * Exercises the real-name flow against SdkServer. fetchDeviceRealName fails before SDK init and
 * reports the server's stored device status after init. Submitting the real-name form with an
 * adult ID is cached, closes the page, and makes a later realNameAuth call fail. An empty name
 * shows an error without any device-validate request. Every LGRealNameCallback outcome is
 * flattened into the string field result, so each test compares one string.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.init.provider.LgSdkInitializer;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Device real-name status and the real-name window against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * This holds the last callback outcome, "valid adult" or "fail code". It is null until a
     * callback fires, and waitUntil polls it from the test thread.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    private LGRealNameCallback callback() {
        return new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean valid, boolean adult, LGRealNameRewardInfo info) {
                // For example, a validated minor gives "true false".
                result.set(valid + " " + adult);
            }

            @Override
            public void onFail(int code, String msg) {
                result.set("fail " + code);
            }
        };
    }

    @Test
    public void fetchDeviceRealNameNeedsInitThenReportsServerStatus() throws Exception {
        SdkServer server = SdkTestEnv.setUp();
        // The private static initialized flag is forced to false so the call sees an uninitialized
        // SDK. The finally block restores the old value even if the call throws, so later tests
        // are unaffected.
        Field field = LgSdkInitializer.class.getDeclaredField("initialized");
        field.setAccessible(true);
        boolean old = field.getBoolean(null);
        field.setBoolean(null, false);
        try {
            LGRealNameManagerImpl.getInstance().fetchDeviceRealName(callback());
        } finally {
            field.setBoolean(null, old);
        }
        // The test asserts with no wait, so the failure with code -204 must arrive synchronously.
        assertEquals("fail -204", result.get());

        // initSdk returns the device id that the server keys its device state by.
        String did = SdkTestEnv.initSdk();
        server.setDeviceRealName(did, true, false);
        // Clearing the result makes waitUntil wait for the new answer instead of returning on the
        // earlier "fail -204".
        result.set(null);
        LGRealNameManagerImpl.getInstance().fetchDeviceRealName(callback());
        SdkTestEnv.waitUntil(() -> result.get() != null);
        assertEquals("true false", result.get());
    }

    @Test
    public void adultSubmitIsCachedAndRealNameAuthThenRefused() {
        Activity activity = submit("110101199001011234", "张三");
        assertEquals("true true", result.get());
        assertTrue(RealNameStatus.CachedStatus.isRealNameValid());
        assertTrue(RealNameStatus.CachedStatus.isAdult());
        assertNull(findPage(activity));

        // The global callback is cleared in finally so it does not stay on the singleton for other
        // tests.
        LGRealNameManagerImpl.getInstance().setGlobalRealNameAuthCallback(callback());
        try {
            LGRealNameManagerImpl.getInstance().realNameAuth(activity);
        } finally {
            LGRealNameManagerImpl.getInstance().setGlobalRealNameAuthCallback(null);
        }
        SdkTestEnv.idle();
        // After the adult status is cached, realNameAuth reports code -5001 and opens no page.
        assertEquals("fail -5001", result.get());
        assertNull(findPage(activity));
    }

    @Test
    public void emptyNameIsRefusedWithoutRequest() {
        SdkServer server = SdkTestEnv.setUp();
        // The server keeps requests across tests, so the test compares counts before and after
        // rather than against zero.
        int before = server.requests(SdkServer.PATH_DEVICE_VALIDATE).size();
        Activity activity = submit("110101199001011234", "");
        assertNull(result.get());
        assertEquals(before, server.requests(SdkServer.PATH_DEVICE_VALIDATE).size());
        assertTrue(view(findPage(activity), "lg_real_name_error").isShown());
    }

    private Activity submit(String idNumber, String name) {
        SdkTestEnv.initSdk();
        Activity activity = SdkTestEnv.startActivity();
        RealNameManager.showRealNameWindow(108, callback());
        SdkTestEnv.idle();
        Fragment page = findPage(activity);
        ((EditText) view(page, "lg_real_name_name_input")).setText(name);
        ((EditText) view(page, "lg_real_name_id_input")).setText(idNumber);
        view(page, "lg_real_name_submit").performClick();
        // An empty name is expected to give no callback, so waiting for one would only time out.
        if (!name.isEmpty()) {
            SdkTestEnv.waitUntil(() -> result.get() != null);
        }
        SdkTestEnv.idle();
        return activity;
    }

    private static View view(Fragment page, String name) {
        return page.getView().findViewById(ResourceUtils.getIdByName(name));
    }

    /**
     * The search covers two levels, each activity fragment and then its child fragments, and
     * returns null when no RealNameFragment is found. Tests use that null to tell the window is
     * closed.
     */
    private static Fragment findPage(Activity activity) {
        for (Fragment host : activity.getFragmentManager().getFragments()) {
            for (Fragment page : host.getChildFragmentManager().getFragments()) {
                if (page instanceof RealNameFragment) {
                    return page;
                }
            }
        }
        return null;
    }
}
