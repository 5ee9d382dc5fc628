/*
 * Tests OauthManager's Douyin real-name check and login. startDyRealName makes the package manager
 * report an activity for the Douyin authorize action, starts dyRealName and checks that the launch
 * names TikTokLoginEntryActivity as the local entry. reply() then creates that activity with a
 * result intent, as if the authorization returned. Results of both callback kinds end up in the
 * shared result reference as text.
 */
package com.ss.union.game.sdk.core.base.third;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.atomic.AtomicReference;

import stub.server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Douyin authorization for real name and login through the open-SDK stand-in and TikTokLoginEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class OauthManagerTest {

    /**
     * Holds "identified adult" from a success or "fail <code>" from a failure, so each test
     * compares one string.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    private final DyRealNameCallback callback = new DyRealNameCallback() {
        @Override
        public void onSuccess(DyRealNameEntity entity) {
            result.set(entity.has_identify_validated + " " + entity.is_adult);
        }

        @Override
        public void onFail(int code, String msg) {
            result.set("fail " + code);
        }
    };

    private Activity startDyRealName() {
        SdkTestEnv.initSdk();
        Activity activity = SdkTestEnv.startActivity();
        // Adds an activity with a Douyin authorize intent filter, so isSupportDouYinAuthorization
        // returns true.
        ComponentName douyin = new ComponentName("com.ss.android.ugc.aweme", "Auth");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(douyin);
        pm.addIntentFilterForActivity(douyin, new IntentFilter(DouYinOpenApi.ACTION_AUTHORIZE));
        assertTrue(OauthManager.init().isSupportDouYinAuthorization(activity));
        OauthManager.init().dyRealName(activity, "张三", "110101199001011234", callback);
        // The launched intent names TikTokLoginEntryActivity as its caller local entry, the
        // activity that reply() later creates with the answer.
        assertEquals(TikTokLoginEntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity()
                .getStringExtra(DouYinOpenApi.EXTRA_CALLER_LOCAL_ENTRY));
        return activity;
    }

    /**
     * Delivers an authorization answer by creating TikTokLoginEntryActivity with the given extras.
     */
    private static void reply(Intent intent) {
        Robolectric.buildActivity(TikTokLoginEntryActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), TikTokLoginEntryActivity.class)).create();
    }

    @Test
    public void authCodeReachesServerAndAdultComesBack() {
        SdkServer server = SdkTestEnv.setUp();
        startDyRealName();
        // Returns an auth code. The manager sends it to the server's Douyin validate path, and the
        // server's answer gives "true true".
        reply(new Intent().putExtra(DouYinOpenApi.EXTRA_AUTH_CODE, "code-42"));
        SdkTestEnv.waitUntil(() -> result.get() != null);
        assertEquals("true true", result.get());
        assertEquals("code-42", server.lastRequest(SdkServer.PATH_DOUYIN_VALIDATE).param("auth_code"));
    }

    @Test
    public void returnedErrorGivesItsCode() {
        startDyRealName();
        // A returned error code of -2 is passed straight to onFail.
        reply(new Intent().putExtra(DouYinOpenApi.EXTRA_ERROR_CODE, -2)
                .putExtra(DouYinOpenApi.EXTRA_ERROR_MSG, "cancel"));
        SdkTestEnv.idle();
        assertEquals("fail -2", result.get());
    }

    @Test
    public void noNetworkFailsAtOnce() {
        SdkTestEnv.setUp();
        Activity activity = SdkTestEnv.startActivity();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, dyRealName fails with 10002 before returning, so nothing needs
        // idling.
        shadowOf(cm).setActiveNetworkInfo(null);
        OauthManager.init().dyRealName(activity, "张三", "110101199001011234", callback);
        assertEquals("fail 10002", result.get());
    }

    @Test
    public void loginWithAccountsOffAndNoDouyinApp() {
        SdkTestEnv.setUp();
        Activity activity = SdkTestEnv.startActivity();
        // No authorize activity is registered in this test, so support is reported false.
        assertFalse(OauthManager.init().isSupportDouYinAuthorization(activity));
        SdkServiceConfig.AccountComponentConfig config = SdkServiceConfig.getDefault().accountComponentConfig;
        boolean old = config.accountDisabled;
        // Disables the account component only for this call and restores the old flag in finally.
        config.accountDisabled = true;
        try {
            OauthManager.init().dyOauthLogin(activity, new OauthManager.OauthCallback() {
                @Override
                public void onSuc(String authCode) {
                    result.set(authCode);
                }

                @Override
                public void onFail(int code, String msg) {
                    result.set("fail " + code);
                }
            });
        } finally {
            config.accountDisabled = old;
        }
        // With accounts disabled, login fails with 7001000 before the call returns.
        assertEquals("fail 7001000", result.get());
    }
}
