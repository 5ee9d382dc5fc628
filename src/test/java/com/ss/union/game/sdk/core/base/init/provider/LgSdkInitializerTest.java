/*
 * Tests LgSdkInitializer.init, the listeners added with addInitCallback, the app-id sync and the
 * auto-init content provider. Cb counts callbacks and records ids or the failure code. set()
 * writes the class's private static state fields by reflection, so a test can start from "not
 * initialized", "initializing" or "pending manual init". restore() puts back a finished state with
 * no pending callback in a finally block, so later tests see an initialized SDK.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

import stub.server.SdkServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SDK init: ids handed back, error codes, listeners, app id sync and the auto-init provider. */
@RunWith(RobolectricTestRunner.class)
public class LgSdkInitializerTest {

    /**
     * Records the did and iid from success or the code from failure. count rises on either, so
     * tests can wait for any answer and check that it came only once.
     */
    static class Cb implements LGSdkInitCallback {
        int count;
        int code;
        String did = "";
        String iid = "";

        public void onInitSuccess(String did, String iid, String ssid, String uid) {
            this.did = did;
            this.iid = iid;
            count++;
        }

        public void onInitFailed(int code, String message) {
            this.code = code;
            count++;
        }
    }

    /**
     * Writes a private static field of LgSdkInitializer by name, for example set("initialized",
     * false) to allow another init.
     */
    private static void set(String name, Object value) throws Exception {
        Field field = LgSdkInitializer.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Leaves the initializer as fully initialized, not initializing, with no pending manual init
     * and no stored callback.
     */
    private static void restore() throws Exception {
        set("initialized", true);
        set("initializing", false);
        set("pendingManualInit", false);
        set("initCallback", null);
    }

    @Test
    public void initHandsBackIdsSyncsAppIdAndAnswersListenerOnce() throws Exception {
        SdkTestEnv.initSdk();
        SdkServer server = SdkServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String oldAppId = server.appId();
        Cb listener = new Cb(), first = new Cb(), second = new Cb(), repeat = new Cb();
        try {
            set("initialized", false);
            // The server hands out app id 990777, and the test later waits for AppIdManager to
            // hold it.
            server.setAppId("990777");
            LgSdkInitializer.addInitCallback(listener);
            LgSdkInitializer.init(app, first);
            SdkTestEnv.waitUntil(() -> first.count > 0);
            assertFalse(first.did.isEmpty() || first.iid.isEmpty());
            // The added listener and the init callback see the same device id.
            assertEquals(first.did, listener.did);
            SdkTestEnv.waitUntil(() -> "990777".equals(AppIdManager.lgAppID()));
            set("initialized", false);
            LgSdkInitializer.init(app, second);
            SdkTestEnv.waitUntil(() -> second.count > 0);
            // The second init answers its own callback, but the listener still has a count of 1,
            // so it was answered only once.
            assertEquals(1, listener.count);
            LgSdkInitializer.init(app, repeat);
            // Calling init while already initialized fails at once with code -3.
            assertEquals(-3, repeat.code);
        } finally {
            server.setAppId(oldAppId);
            AppIdManager.syncAppId(oldAppId);
            restore();
        }
    }

    @Test
    public void initFailsWithoutContextWhileInitializingAndOffline() throws Exception {
        SdkTestEnv.initSdk();
        Application app = RuntimeEnvironment.getApplication();
        Cb cb = new Cb();
        try {
            // A null context fails with -4.
            LgSdkInitializer.init(null, cb);
            assertEquals(-4, cb.code);
            set("initialized", false);
            set("initializing", true);
            // With initializing true, a new init fails with -2.
            LgSdkInitializer.init(app, cb);
            assertEquals(-2, cb.code);
            set("initializing", false);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With the active network disconnected, init fails with -1 once the other checks pass.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            LgSdkInitializer.init(app, cb);
            assertEquals(-1, cb.code);
        } finally {
            restore();
        }
    }

    @Test
    public void providerStartsSplashFlowWhichRunsPendingInit() throws Exception {
        SdkTestEnv.initSdk();
        Cb cb = new Cb();
        try {
            set("initialized", false);
            set("initializing", true);
            set("pendingManualInit", true);
            set("initCallback", cb);
            // Creating the provider starts the splash flow. Its end runs the pending manual init
            // and answers the callback stored in initCallback.
            Robolectric.setupContentProvider(LgSdkInitProvider.class);
            SdkTestEnv.waitUntil(() -> cb.count > 0);
            assertFalse(cb.did.isEmpty());
            assertTrue(LgSdkInitializer.isInitialized());
        } finally {
            restore();
        }
    }

    /** The splash flow finishes on the main thread while init() on a game thread is deciding to defer. */
    @Test
    public void splashFinishingWhileInitDefersStillRunsTheInit() throws Exception {
        SdkTestEnv.initSdk();
        Cb cb = new Cb();
        CountDownLatch locked = new CountDownLatch(1);
        // Holds the LgSdkInitializer class lock for 300 ms and writes the deferred-init state
        // inside it. The pending flag is written last.
        Thread game = new Thread(() -> {
            synchronized (LgSdkInitializer.class) {
                locked.countDown();
                try {
                    Thread.sleep(300);
                    set("initialized", false);
                    set("initializing", true);
                    set("initCallback", cb);
                    set("pendingManualInit", true);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        try {
            game.start();
            // Waits until the game thread holds the lock before invoking onSplashFinished on this
            // thread.
            locked.await();
            Method finished = LgSdkInitializer.class.getDeclaredMethod("onSplashFinished", Context.class);
            finished.setAccessible(true);
            finished.invoke(null, RuntimeEnvironment.getApplication());
            // After the game thread ends, the deferred init must still run and answer cb with a
            // device id.
            game.join();
            SdkTestEnv.waitUntil(() -> cb.count > 0);
            assertFalse(cb.did.isEmpty());
        } finally {
            restore();
        }
    }
}
