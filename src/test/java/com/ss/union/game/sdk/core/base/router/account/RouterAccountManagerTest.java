/*
 * Checks RouterAccountManager's account router with and without a registered IRouterAccount. The
 * router's two methods record what they receive, so the test can see that both calls are forwarded
 * with their arguments.
 */
package com.ss.union.game.sdk.core.base.router.account;

import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.base.router.account.in.IRouterAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Account router: unregistered calls report nothing shown; a registered router gets both calls. */
@RunWith(RobolectricTestRunner.class)
public class RouterAccountManagerTest {

    @Test
    public void registeredRouterReceivesBothCalls() {
        SdkTestEnv.setUp();
        final List<Object> calls = new ArrayList<>();
        StandardDialogListenerAdapter adapter = new StandardDialogListenerAdapter();
        IRouterAccount router = new IRouterAccount() {
            public boolean isShowLoginRealNameSelectWindow(int type) {
                calls.add(type);
                return true;
            }

            public void invokeLoginRealNameSelect(int type, StandardDialogListenerAdapter listener) {
                calls.add(listener);
            }
        };
        // The test first calls unRegister(null) and then expects the query to answer false while
        // no router is registered.
        RouterAccountManager.getBaseRouter().unRegister(null);
        assertFalse(RouterAccountManager.getAccountRouter().isShowLoginRealNameSelectWindow(1));
        try {
            RouterAccountManager.getBaseRouter().register(router);
            assertTrue(RouterAccountManager.getAccountRouter().isShowLoginRealNameSelectWindow(2));
            RouterAccountManager.getAccountRouter().invokeLoginRealNameSelect(2, adapter);
            // The type reaches the show query first and the listener reaches
            // invokeLoginRealNameSelect second, so calls holds them in that order.
            assertEquals(2, calls.get(0));
            assertEquals(adapter, calls.get(1));
        } finally {
            // Unregisters in finally, so later tests see no router.
            RouterAccountManager.getBaseRouter().unRegister(router);
        }
    }
}
