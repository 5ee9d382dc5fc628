/*
 * Forwards each IRouterAccount call to the router field inherited from CoreBaseRouter. When no
 * router is set, each call only logs through RouterAccountManager.logD, and the boolean query
 * returns false. There is one instance, held in a nested holder class that is loaded on the first
 * getInstance call.
 */
package com.ss.union.game.sdk.core.base.router.account.impl;

import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.base.router.account.RouterAccountManager;
import com.ss.union.game.sdk.core.base.router.account.in.IRouterAccount;
import com.ss.union.game.sdk.core.base.router.base.in.CoreBaseRouter;

/*
 * SingletonHolder 实现单例模式 ， 为当前登录模块提供路由管理
 * */
public class AccountRouterImpl extends CoreBaseRouter<IRouterAccount> implements IRouterAccount {
    public static AccountRouterImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AccountRouterImpl() {
    }

    /**
     * Without a registered router the dialog listener is never invoked, so the caller gets no
     * callback.
     */
    @Override
    public void invokeLoginRealNameSelect(int type, StandardDialogListenerAdapter standardDialogListenerAdapter) {
        if (router != null) {
            router.invokeLoginRealNameSelect(type, standardDialogListenerAdapter);
        } else {
            RouterAccountManager.logD("router == null ,please register router");
        }
    }

    @Override
    public boolean isShowLoginRealNameSelectWindow(int type) {
        // Returning false when no router is registered means callers treat the window as not to be
        // shown.
        if (router != null) {
            return router.isShowLoginRealNameSelectWindow(type);
        } else {
            RouterAccountManager.logD("router == null ,please register router");
            return false;
        }
    }

    /**
     * The JVM initializes this class on first access to INSTANCE, so the instance is created
     * lazily, and class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        static AccountRouterImpl INSTANCE = new AccountRouterImpl();
    }
}
