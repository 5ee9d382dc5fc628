/*
 * Runs AppConfigInitItem and then AppUpgradeInitItem in a FlowList against SdkServer game options
 * carrying an app_upgrade section. It checks whether the upgrade prompt blocks the flow, what its
 * buttons do and when it is shown again. setUp forces the AppConfig game stage to 3 by reflection
 * and tearDown puts the old value back. runInit starts one flow, and prompt() finds the shown
 * AppUpgradeFragment.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.SdkServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade prompt of AppUpgradeInitItem, after AppConfigInitItem fetched the game options, in a FlowList. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeInitItemTest {

    private static final String URL = "https://example.com/game.apk";
    private SdkServer server;
    /**
     * Reflective handle to the private static mCurrentGameStage, kept so tearDown can restore the
     * value saved in oldStage.
     */
    private Field stage;
    private Object oldStage;

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.initSdk();
        server = SdkServer.start();
        stage = ConfigManager.AppConfig.class.getDeclaredField("mCurrentGameStage");
        stage.setAccessible(true);
        oldStage = stage.get(null);
        // The upgrade tests run with the game stage set to 3, and the original value is restored
        // after each test.
        stage.set(null, 3);
        // Moves Robolectric's SystemClock to the wall-clock time before the flow runs.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void tearDown() throws Exception {
        stage.set(null, oldStage);
        server.setGameOptions(null);
        // Clears the parsed upgrade config, so the next test's options are parsed fresh instead of
        // reusing this one.
        GameOptionConfig.GameOption.AppUpgrade.mAppUpgradeConfig = null;
    }

    /**
     * Serves an app_upgrade option with the given URL and force flag, then starts the config and
     * upgrade items in order. It waits until the flow finishes or the prompt appears. The returned
     * flag is still false when the prompt is holding the flow.
     */
    private AtomicBoolean runInit(String url, boolean force) throws Exception {
        server.setGameOptions(new JSONObject().put("app_upgrade", new JSONObject().put("title", "New")
                .put("content", "Better").put("download_url", url).put("version", "2.0").put("force_update", force)));
        SdkTestEnv.startActivity();
        AtomicBoolean done = new AtomicBoolean();
        new FlowList().then(new AppConfigInitItem()).then(new AppUpgradeInitItem())
                .register(new FlowList.FlowListenerAdapter() {
                    @Override
                    public void onFinish() {
                        done.set(true);
                    }
                }).start();
        // Either condition ends the wait: finishing covers the no-prompt cases, and the prompt
        // covers the blocking cases.
        SdkTestEnv.waitUntil(() -> done.get() || prompt() != null);
        return done;
    }

    @Test
    public void nonForcedPromptWaitsForCancelAndIsNotShownAgainToday() throws Exception {
        AtomicBoolean done = runInit(URL, false);
        // The non-forced prompt holds the flow until the user answers it.
        assertFalse(done.get());
        view("lg_upgrade_cancel").performClick();
        SdkTestEnv.waitUntil(done::get);
        assertNull(prompt());

        // A second run finishes at once with no prompt, so the cancelled non-forced prompt is not
        // shown again that day.
        assertTrue(runInit(URL, false).get());
        assertNull(prompt());
    }

    @Test
    public void forcedPromptHasNoCancelWaitsForConfirmAndShowsAgain() throws Exception {
        AtomicBoolean done = runInit(URL, true);
        assertFalse(done.get());
        // A forced prompt hides the cancel button, so confirming is the only way on.
        assertEquals(View.GONE, view("lg_upgrade_cancel").getVisibility());
        view("lg_upgrade_confirm").performClick();
        SdkTestEnv.waitUntil(done::get);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirming opens the download URL in a browser intent and also lets the flow finish.
        assertEquals(URL, browser.getDataString());

        // A forced prompt is not suppressed after being answered, so the next run blocks on it
        // again.
        assertFalse(runInit(URL, true).get());
        assertNotNull(prompt());
    }

    @Test
    public void emptyDownloadUrlShowsNothing() throws Exception {
        // With an empty download URL the flow finishes at once and no prompt is shown.
        assertTrue(runInit("", false).get());
        assertNull(prompt());
    }

    private static View view(String id) {
        return prompt().getView().findViewById(ResourceUtils.getIdByName(id));
    }

    /**
     * Searches the child fragments of every fragment in the top activity. It returns the first
     * AppUpgradeFragment that is still added, or null.
     */
    private static AppUpgradeFragment prompt() {
        for (Fragment host : ActivityUtils.getTopActivity().getFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof AppUpgradeFragment && f.isAdded()) {
                    return (AppUpgradeFragment) f;
                }
            }
        }
        return null;
    }
}
