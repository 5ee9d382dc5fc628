package com.ss.union.game.sdk.core.antiAddiction;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.antiAddiction.abs.AbsAntiAddictionStrategy;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.provider.LgSdkInitializer;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.SdkServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Device anti-addiction through AntiAddictionManager's game call and DeviceAntiAddictionStrategy. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAntiAddictionTest {

    private final List<Integer> results = new ArrayList<>();
    private SdkServer server;

    private String freshStrategy() throws Exception {
        String did = SdkTestEnv.initSdk();
        server = SdkServer.start();
        Field f = field(AntiAddictionManager.class, "deviceStrategy");
        AbsAntiAddictionStrategy old = (AbsAntiAddictionStrategy) f.get(AntiAddictionManager.getInstance());
        if (old != null) {
            old.stopAllAntiAddictionCountdown();
        }
        f.set(AntiAddictionManager.getInstance(), null);
        SdkTestEnv.startActivity();
        return did;
    }

    private void start(int count) {
        AntiAddictionManager.getInstance().antiAddictionStart(results::add);
        SdkTestEnv.waitUntil(() -> results.size() >= count || page(RealNameFragment.class) != null);
    }

    @Test
    public void unvalidatedDeviceWithNoTimeIsOfferedRealNameOnceThenBlocked() throws Exception {
        String did = freshStrategy();
        server.setDeviceRealName(did, false, false);
        server.setPlayedMinutes(did, SdkServer.GUEST_LIMIT_MINUTES);
        start(1);
        RealNameFragment realName = page(RealNameFragment.class);
        assertNotNull(realName);
        assertTrue(results.isEmpty());
        realName.getView().findViewById(ResourceUtils.getIdByName("lg_real_name_close")).performClick();
        SdkTestEnv.waitUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(2), results);
        assertNotNull(page(AntiAddictionFragment.class));

        start(2);
        assertEquals(Arrays.asList(2, 2), results);
        assertNull(page(RealNameFragment.class));
    }

    @Test
    public void validatedAdultIsAllowedWithoutCountdown() throws Exception {
        String did = freshStrategy();
        server.setDeviceRealName(did, true, true);
        start(1);
        assertEquals(Arrays.asList(1), results);
        assertFalse(counting());
    }

    @Test
    public void validatedMinorCountdownEndsInBlockWindow() throws Exception {
        String did = freshStrategy();
        server.setDeviceRealName(did, true, false);
        server.setPlayedMinutes(did, SdkServer.MINOR_LIMIT_MINUTES - 1);
        start(1);
        assertEquals(Arrays.asList(1), results);
        assertTrue(counting());
        assertNull(page(AntiAddictionFragment.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNotNull(page(AntiAddictionFragment.class));
        assertEquals(Arrays.asList(1, 2), results);
        assertEquals(0, AntiAddictionConfig.Device.remainTime());
    }

    @Test
    public void activeSwitchBeforeInitGivesZero() throws Exception {
        SdkTestEnv.setUp();
        SdkTestEnv.startActivity();
        Field active = field(ConfigManager.AppConfig.class, "mIsActiveDeviceAntiaddiction");
        Field initialized = field(LgSdkInitializer.class, "initialized");
        Object wasActive = active.get(null);
        Object wasInitialized = initialized.get(null);
        try {
            active.set(null, true);
            initialized.set(null, false);
            AntiAddictionManager.getInstance().antiAddictionStart(results::add);
            assertEquals(Arrays.asList(0), results);
        } finally {
            active.set(null, wasActive);
            initialized.set(null, wasInitialized);
        }
    }

    private static boolean counting() throws Exception {
        Object strategy = field(AntiAddictionManager.class, "deviceStrategy").get(AntiAddictionManager.getInstance());
        Handler handler = (Handler) field(AbsAntiAddictionStrategy.class, "handler").get(strategy);
        return handler.hasCallbacks((Runnable) field(AbsAntiAddictionStrategy.class, "tickRunnable").get(strategy));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static <T> T page(Class<T> type) {
        for (Fragment host : ActivityUtils.getTopActivity().getFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isAdded()) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }
}
