/*
 * Tests device anti-addiction by calling antiAddictionStart with a listener that appends each
 * result code to a shared list, then checking the codes, the pages shown and whether a countdown
 * is pending. freshStrategy initializes the SDK once per JVM, stops the countdown of any strategy
 * left by an earlier test and clears it by reflection, so the manager builds a new strategy. The
 * test server supplies the device's real-name state and played minutes. page searches the child
 * fragments of the top activity's windows, and counting checks the strategy's handler for its
 * queued tick.
 */
package com.ss.union.game.sdk.core.antiAddiction;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.antiAddiction.abs.AbsAntiAddictionStrategy;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.item.AppConfigInitItem;
import com.ss.union.game.sdk.core.base.init.provider.LgSdkInitializer;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.core.base.third.ui.DyQuickAuthSelectFragment;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.SdkServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Device anti-addiction through AntiAddictionManager's game call and DeviceAntiAddictionStrategy. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAntiAddictionTest {

    /**
     * Result codes in arrival order, filled by every antiAddictionStart call in the test and read
     * by the assertions.
     */
    private final List<Integer> results = new ArrayList<>();
    private SdkServer server;

    private String freshStrategy() throws Exception {
        String did = SdkTestEnv.initSdk();
        server = SdkServer.start();
        Field f = field(AntiAddictionManager.class, "deviceStrategy");
        AbsAntiAddictionStrategy old = (AbsAntiAddictionStrategy) f.get(AntiAddictionManager.getInstance());
        // Stops the old strategy's countdown before dropping it, so its pending ticks cannot post
        // results or pages into this test.
        if (old != null) {
            old.stopAllAntiAddictionCountdown();
        }
        f.set(AntiAddictionManager.getInstance(), null);
        // Opens a new activity, which page then finds as the top activity.
        SdkTestEnv.startActivity();
        return did;
    }

    private void start(int count) {
        AntiAddictionManager.getInstance().antiAddictionStart(results::add);
        // Also stops waiting when the real-name page appears, because an unvalidated device is
        // shown that page before any result is delivered.
        SdkTestEnv.waitUntil(() -> results.size() >= count || page(RealNameFragment.class) != null);
    }

    @Test
    public void unvalidatedDeviceWithNoTimeIsOfferedRealNameOnceThenBlocked() throws Exception {
        String did = freshStrategy();
        server.setDeviceRealName(did, false, false);
        // Played time equal to the guest limit leaves this device no remaining time.
        server.setPlayedMinutes(did, SdkServer.GUEST_LIMIT_MINUTES);
        start(1);
        RealNameFragment realName = page(RealNameFragment.class);
        assertNotNull(realName);
        assertTrue(results.isEmpty());
        // Closing the real-name page without validating delivers 2 and brings up the
        // anti-addiction page.
        realName.getView().findViewById(ResourceUtils.getIdByName("lg_real_name_close")).performClick();
        SdkTestEnv.waitUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(2), results);
        assertNotNull(page(AntiAddictionFragment.class));

        // A second start on the same strategy delivers 2 directly and does not offer the real-name
        // page again.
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
        // An adult gets no countdown, so the strategy's handler has no tick queued.
        assertFalse(counting());
    }

    @Test
    public void validatedMinorCountdownEndsInBlockWindow() throws Exception {
        String did = freshStrategy();
        server.setDeviceRealName(did, true, false);
        // One minute short of the minor limit: the start delivers 1, the countdown is queued, and
        // no block page is shown yet.
        server.setPlayedMinutes(did, SdkServer.MINOR_LIMIT_MINUTES - 1);
        start(1);
        assertEquals(Arrays.asList(1), results);
        assertTrue(counting());
        assertNull(page(AntiAddictionFragment.class));
        // Moving the main looper's clock forward two minutes runs the queued ticks past the limit,
        // which shows the block page, adds a 2 and leaves zero remaining time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNotNull(page(AntiAddictionFragment.class));
        assertEquals(Arrays.asList(1, 2), results);
        assertEquals(0, AntiAddictionConfig.Device.remainTime());
    }

    @Test
    public void activeSwitchBeforeInitGivesZero() throws Exception {
        // Runs without initSdk. Both static fields are forced by reflection and restored in
        // finally, because they outlive this test.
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
            // With the switch on and the initialized flag off, the start delivers 0 synchronously,
            // with no wait.
            assertEquals(Arrays.asList(0), results);
        } finally {
            active.set(null, wasActive);
            initialized.set(null, wasInitialized);
        }
    }

    @Test
    public void douyinExperimentAtStage3OffersAuthorizationToGroupAOnly() throws Exception {
        // The game stage is set by reflection before the strategy is built, and the old value is
        // restored in finally.
        Field stage = field(ConfigManager.AppConfig.class, "mCurrentGameStage");
        Object oldStage = stage.get(null);
        List<String> global = new ArrayList<>();
        try {
            stage.set(null, 3);
            String did = freshStrategy();
            server.setDeviceRealName(did, false, false);
            // Registers an activity that answers DouYinOpenApi.ACTION_AUTHORIZE in the shadow
            // package manager, so an authorizing app resolves.
            ComponentName douyin = new ComponentName("com.ss.android.ugc.aweme", "Auth");
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.addActivityIfNotPresent(douyin);
            pm.addIntentFilterForActivity(douyin, new IntentFilter(DouYinOpenApi.ACTION_AUTHORIZE));
            // Collects the real-name result that the global callback receives after authorization.
            LGRealNameManagerImpl.getInstance().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
                @Override
                public void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
                    global.add(isRealNameValid + " " + isAdult);
                }

                @Override
                public void onFail(int code, String msg) {
                    global.add("fail " + code);
                }
            });

            // Group B: the start delivers 1, with no authorization choice page and no activity
            // launched.
            fetchGameOptions("B");
            start(1);
            assertEquals(Arrays.asList(1), results);
            assertNull(page(DyQuickAuthSelectFragment.class));
            assertNull(shadowOf(ActivityUtils.getTopActivity()).getNextStartedActivity());

            // Group A gets a new strategy and cleared results. Here the start waits on the
            // authorization choice page instead of delivering a result.
            freshStrategy();
            results.clear();
            fetchGameOptions("A");
            AntiAddictionManager.getInstance().antiAddictionStart(results::add);
            SdkTestEnv.waitUntil(() -> page(DyQuickAuthSelectFragment.class) != null);
            page(DyQuickAuthSelectFragment.class).getView()
                    .findViewById(ResourceUtils.getIdByName("lg_dy_auth_select_use")).performClick();
            // Clicking "use" launches the authorize intent, which names the SDK's login entry
            // activity as its local entry.
            Intent authorize = shadowOf(ActivityUtils.getTopActivity()).getNextStartedActivity();
            assertEquals(TikTokLoginEntryActivity.class.getName(), authorize.getStringExtra(DouYinOpenApi.EXTRA_CALLER_LOCAL_ENTRY));
            // The server maps this auth code to an id number. Creating the entry activity with the
            // code then plays the reply that authorization would send.
            server.setDouyinIdNumber("code-dy", "110101199001011234");
            Robolectric.buildActivity(TikTokLoginEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TikTokLoginEntryActivity.class).putExtra(DouYinOpenApi.EXTRA_AUTH_CODE, "code-dy")).create();
            SdkTestEnv.waitUntil(() -> !results.isEmpty());
            assertEquals(Arrays.asList(1), results);
            assertEquals(Arrays.asList("true true"), global);
            assertTrue(RealNameStatus.CachedStatus.isRealNameValid() && RealNameStatus.CachedStatus.isAdult());
            // The real-name result is taken from the authorization, and the last validate request
            // carries no identify_code parameter.
            assertNull(server.lastRequest(SdkServer.PATH_DOUYIN_VALIDATE).param("identify_code"));
        } finally {
            // Restores the stage and the global callback. It then clears the server's options and
            // reruns the config item, so later tests see no experiment.
            stage.set(null, oldStage);
            LGRealNameManagerImpl.getInstance().setGlobalRealNameAuthCallback(null);
            server.setGameOptions(null);
            fetchGameOptions(null);
        }
    }

    /** Runs init's config item against the stand-in, with the experiment open in the group (none: no experiments). */
    private void fetchGameOptions(String group) throws Exception {
        // With a null group, the server keeps whatever options it already holds, so the finally
        // above clears them first.
        if (group != null) {
            server.setGameOptions(new JSONObject().put("ab_config", new JSONObject().put("DY_REAL_NAME_EXPERIMENT",
                    new JSONObject().put("status", "OPEN").put("group_name", group))));
        }
        AtomicBoolean done = new AtomicBoolean();
        // Runs AppConfigInitItem alone in a FlowList and waits for onFinish, so the options are
        // applied before the caller goes on.
        new FlowList().then(new AppConfigInitItem()).register(new FlowList.FlowListenerAdapter() {
            @Override
            public void onFinish() {
                done.set(true);
            }
        }).start();
        SdkTestEnv.waitUntil(done::get);
    }

    /**
     * True while the strategy's tickRunnable is queued on its handler, that is, while the
     * countdown is scheduled.
     */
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

    /**
     * Returns the first added child fragment of the type, or null. Unlike DebugPages.page, it
     * neither idles the looper nor skips fragments being removed.
     */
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
