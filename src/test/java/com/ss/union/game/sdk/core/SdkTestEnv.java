package com.ss.union.game.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.base.init.item.AppIdInitItem;
import com.ss.union.game.sdk.core.base.init.provider.LgSdkInitializer;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.net.RealNameApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.server.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test needs: the server stand-in, the SDK pointed at it through the test tools' domain, the test's
 * Application handed to the SDK (Robolectric makes a new one for each test while static state stays), and a wait
 * that idles the main looper while background work finishes.
 */
public final class SdkTestEnv {

    private SdkTestEnv() {
    }

    public static SdkServer setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application while the SDK's statics survive, so both
        // utilities are re-pointed at it on every setUp.
        GlobalApplicationUtils.init(app);
        ActivityUtils.init(app);
        SdkServer server = SdkServer.start();
        // The domain must be set before the URL classes below are loaded, or their constants keep
        // the old host.
        TestToolsSp.putMockDomain(server.baseUrl());
        LGTestToolsManager.getDomainMock().setDomainSwitchEnabled(true);
        // URLs kept in static final fields are fixed when their class loads: load them while the domain points here.
        assertTrue(CoreUrls.URL_CONFIG.startsWith(server.baseUrl()));
        assertTrue(CoreUrls.RealName.URL_GET_ANTI_ADDICTION_INFO.startsWith(server.baseUrl()));
        assertTrue(RealNameApi.URL_DEVICE_INFO.startsWith(server.baseUrl()));
        new AppIdInitItem();
        return server;
    }

    public static Activity startActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs what the activity's setup posted to the main looper before a test uses it.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline of 10000 ms; each round idles the main looper so callbacks posted
        // there can run, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the SDK's init once per JVM (its state is static) and waits for its success; returns the did. */
    public static String initSdk() {
        setUp();
        startActivity();
        // Init state is static and survives across tests in the JVM, so later callers read the did
        // from AppLog instead of initialising again.
        if (LgSdkInitializer.isInitialized()) {
            return com.bytedance.applog.AppLog.getDid();
        }
        final AtomicReference<String> did = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        // Init is given the Application, not the activity started above.
        LgSdkInitializer.init(RuntimeEnvironment.getApplication(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceId, String installId, String ssid, String userId) {
                did.set(deviceId);
            }

            @Override
            public void onInitFailed(int code, String message) {
                failure.set(code + " " + message);
            }
        });
        // Waits for either outcome, so a failed init is reported with its code and message rather
        // than as a timeout.
        waitUntil(() -> did.get() != null || failure.get() != null);
        if (failure.get() != null) {
            throw new AssertionError("init failed: " + failure.get());
        }
        return did.get();
    }
}
