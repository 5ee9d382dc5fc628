package com.ss.union.game.sdk.core;

import android.app.Activity;

import com.ss.union.game.sdk.core.base.init.provider.LgSdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;

/**
 * The start: plays the game's part only. The game's Activity is open, its config strings come from src/test/res,
 * the SDK server stand-in runs, and the game calls LgSdkInitializer.init and prints what its callback receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {

    @Test
    public void gameInitializesTheSdk() {
        // setUp runs first so the SDK's URLs point at SdkServer before init sends any request.
        SdkTestEnv.setUp();
        Activity game = SdkTestEnv.startActivity();
        // Either callback fills the reference, so the wait ends on success or failure alike; the
        // test fails only when neither arrives within ten seconds.
        final AtomicReference<String> result = new AtomicReference<>();
        LgSdkInitializer.init(game, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String userId) {
                result.set("init success: did=" + did + " iid=" + iid + " ssid=" + ssid + " userId=" + userId);
            }

            @Override
            public void onInitFailed(int code, String message) {
                result.set("init failed: code=" + code + " message=" + message);
            }
        });
        SdkTestEnv.waitUntil(() -> result.get() != null);
        System.out.println(result.get());
        assertNotNull(result.get());
    }
}
