/*
 * Static entry point to the account router: both getters return the same AccountRouterImpl
 * singleton under two interface types, and logD writes messages under this module's log tag.
 */
package com.ss.union.game.sdk.core.base.router.account;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.router.account.impl.AccountRouterImpl;
import com.ss.union.game.sdk.core.base.router.account.in.IRouterAccount;
import com.ss.union.game.sdk.core.base.router.base.in.IBaseRouter;

/*
 * 账号模块路由入口
 */
public class RouterAccountManager {
    private static final String logTag = "DevKit-AccountRouterManager";

    /**
     * Returns the same object as getAccountRouter, typed as IBaseRouter instead of IRouterAccount.
     */
    public static IBaseRouter<IRouterAccount> getBaseRouter() {
        return AccountRouterImpl.getInstance();
    }

    public static IRouterAccount getAccountRouter() {
        return AccountRouterImpl.getInstance();
    }

    /**
     * AccountRouterImpl calls this when no delegate router is registered.
     */
    public static void logD(String msg) {
        LogUtils.log(logTag, msg);
    }
}
