/*
 * Runs the SDK startup as two ordered item flows built with FlowList: a splash flow started by
 * initSplash and a longer manual flow started through init. The static flags and callback fields
 * are shared by every method here, and each method takes the class lock, so checks and updates on
 * them do not interleave. If init arrives while the splash flow is running, it only records
 * pendingManualInit, and onSplashFinished starts the manual flow later. The manual flow is ended
 * from outside through notifyInitSuccess or notifyInitFailed, which clear initializing and call
 * every waiting callback once.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.coupon.net.CouponManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.constants.LGErrorConstant;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.init.timing.InitTimeLogListener;
import com.ss.union.game.sdk.core.base.init.item.AccountInitItem;
import com.ss.union.game.sdk.core.base.init.item.AdInitItem;
import com.ss.union.game.sdk.core.base.init.item.AntiAddictionInitItem;
import com.ss.union.game.sdk.core.base.init.item.ApmInitItem;
import com.ss.union.game.sdk.core.base.init.item.AppConfigInitItem;
import com.ss.union.game.sdk.core.base.init.item.AppIdInitItem;
import com.ss.union.game.sdk.core.base.init.item.AppLogInitItem;
import com.ss.union.game.sdk.core.base.init.item.AppLogIdChangeItem;
import com.ss.union.game.sdk.core.base.init.item.AppUpgradeInitItem;
import com.ss.union.game.sdk.core.base.init.item.AutomaticDetectionInitItem;
import com.ss.union.game.sdk.core.base.init.item.BeforePermissionInitItem;
import com.ss.union.game.sdk.core.base.init.item.CGSdkInitItem;
import com.ss.union.game.sdk.core.base.init.item.CoreBaseAfterPermissionInitItem;
import com.ss.union.game.sdk.core.base.init.item.CoreBaseInitItem;
import com.ss.union.game.sdk.core.base.init.item.PostAccountInitItem;
import com.ss.union.game.sdk.core.base.init.item.PostAppLogInitItem;
import com.ss.union.game.sdk.core.base.init.item.PostDetectionInitItem;
import com.ss.union.game.sdk.core.base.init.item.PostIdChangeInitItem;
import com.ss.union.game.sdk.core.base.init.item.PostUpgradeInitItem;
import com.ss.union.game.sdk.core.base.init.item.PreCGSdkInitItem;
import com.ss.union.game.sdk.core.base.init.item.SplashStep;
import com.ss.union.game.sdk.core.base.init.item.SplashFinishStep;
import com.ss.union.game.sdk.core.base.init.listener.DelegatingFlowListener;
import com.ss.union.game.sdk.core.base.init.event.InitReporter;
import com.ss.union.game.sdk.core.base.punish.impl.GPServiceImpl;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.crash.InitCallbackWrapper;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

// lg sdk起始化器
public class LgSdkInitializer {
    /**
     * Becomes true only in notifyInitSuccess and is never set back to false here, so every later
     * init call fails with -3.
     */
    private static volatile boolean initialized;
    /**
     * Set by init once all argument checks pass and cleared by either notify method; while it is
     * true, another init call fails with -2.
     */
    private static volatile boolean initializing;
    /**
     * True from the start of initSplash until onSplashFinished runs; init uses it to decide
     * between starting now and deferring.
     */
    private static volatile boolean splashStarted;
    /**
     * Records that init passed its checks while the splash flow was running, so onSplashFinished
     * must start the manual flow.
     */
    private static volatile boolean pendingManualInit;
    /**
     * Extra listeners added through addInitCallback; each notify call invokes them in the order
     * they were added and then empties the list.
     */
    private static List<LGSdkInitCallback> callbacks = new ArrayList<>();
    /**
     * Wrapped callback of the init call that started the current run; it is called after the
     * listeners in callbacks and then cleared.
     */
    private static LGSdkInitCallback initCallback;

    /**
     * 首屏初始化
     */
    static synchronized void initSplash(final Context context) {
        // Both the splash flow and the manual flow start with CoreBaseInitItem on the application
        // context.
        try {
            Log.e("LG_LOGGER", "LightGameSDK start init splash");
            // Set before the flow starts so that an init call made while the flow runs sees it and
            // defers instead of starting a second flow.
            splashStarted = true;

            new FlowList()
                    .then(new CoreBaseInitItem(context.getApplicationContext()))
                    .then(new SplashStep())
                    .then(new SplashFinishStep())
                    .register(new FlowList.FlowListenerAdapter() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onSplashFinished(context);
                        }
                    })
                    .start();
        } catch (Throwable throwable) {
            onSplashFinished(context);
            Log.e("LG_LOGGER", "Failed to auto initialize the LightGameSDK, no splash...", throwable);
        }
    }

    /**
     * Runs on both splash success and splash exception, so a deferred manual init is never left
     * stranded by a splash failure. It takes the class lock, so it runs either before init()
     * checks splashStarted or after init() has set pendingManualInit.
     */
    private static synchronized void onSplashFinished(Context context) {
        splashStarted = false;
        if (pendingManualInit) {
            pendingManualInit = false;
            startManualInit(context);
        }
    }


    /**
     * Checks run in a fixed order and the first one that fails returns early: null context (-4),
     * non-main process (returns without a callback), already initialized (-3), already
     * initializing (-2), no network (-1), then the three resource strings (-4 each). For example,
     * a second call made while the first run is still going gets -2, and a call after success gets
     * -3.
     */
    public static synchronized void init(Context context, LGSdkInitCallback callback) {
        // The callback is wrapped before any check, so every failure path below reports through
        // the wrapper.
        callback = new InitCallbackWrapper().wrap(callback);

        if (context == null) {
            LogUtils.log("init fail context = null");
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(LGErrorConstant.KEY_INIT, -4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef"));

                InitReporter.reportParameterError();

                callback.onInitFailed(-4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef , context = null");
            }
            return;
        }

        // In a non-main process the call returns with no callback and no error report.
        if (!ProcessUtils.isMainProcess(context)) {
            LogCoreUtils.logInit("Call init on non main process...");
            return;
        }

        if (isInitialized()) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(LGErrorConstant.KEY_INIT, -3, "\u5df2\u7ecf\u521d\u59cb\u5316\u6210\u529f\uff0c\u8bf7\u52ff\u91cd\u590d\u8c03\u7528"));
                callback.onInitFailed(-3, "\u5df2\u7ecf\u521d\u59cb\u5316\u6210\u529f\uff0c\u8bf7\u52ff\u91cd\u590d\u8c03\u7528");
            }
            return;
        }

        if (initializing) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(LGErrorConstant.KEY_INIT, -2, "\u6b63\u5728\u521d\u59cb\u5316\u8fc7\u7a0b\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"));
                callback.onInitFailed(-2, "\u6b63\u5728\u521d\u59cb\u5316\u8fc7\u7a0b\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(LGErrorConstant.KEY_INIT, -1, "\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u6d4b\u8054\u7f51\u72b6\u6001"));

                InitReporter.reportNoNetwork();

                callback.onInitFailed(-1, "\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u6d4b\u8054\u7f51\u72b6\u6001");
            }
            return;
        }

        // Each required string resource is read with an empty default, so a missing resource and
        // an empty value both fail the TextUtils.isEmpty check.
        String appId = ResourceUtils.getString(context, "lg_app_id", "");
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(LGErrorConstant.KEY_INIT, -4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef"));

                InitReporter.reportParameterError();

                callback.onInitFailed(-4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef , lg_app_id = null");
            }
            return;
        }

        String appNameV2 = ResourceUtils.getString(context, "lg_app_name_v2", "");
        if (TextUtils.isEmpty(appNameV2)) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(LGErrorConstant.KEY_INIT, -4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef"));
                InitReporter.reportParameterError();
                callback.onInitFailed(-4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef , lg_app_name_v2 = null");
            }
            return;
        }

        String appChannel = ResourceUtils.getString(context, "lg_app_channel", "");
        if (TextUtils.isEmpty(appChannel)) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(LGErrorConstant.KEY_INIT, -4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef"));
                InitReporter.reportParameterError();
                callback.onInitFailed(-4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef , lg_app_channel = null");
            }
            return;
        }

        // initializing is set before the splash check, so a call that is only deferred still
        // blocks later init calls with -2 until a notify method runs.
        initializing = true; //正在初始化
        initCallback = callback;

        if (splashStarted) {
            // The manual flow is not started here; onSplashFinished starts it once the splash flow
            // ends.
            pendingManualInit = true;
            return;
        }

        startManualInit(context);
    }

    private static synchronized void startManualInit(Context context) {
        try {
            Log.e("LG_LOGGER", "LightGameSDK start init");

            // The items run in the order they are chained. The listener wraps InitTimeLogListener
            // in DelegatingFlowListener. Nothing in this method clears initializing; only
            // notifyInitSuccess or notifyInitFailed do.
            new FlowList()
                    .then(new CoreBaseInitItem(context.getApplicationContext()))
                    .then(new AutomaticDetectionInitItem())
                    .then(new PostDetectionInitItem())
                    .then(new BeforePermissionInitItem())
                    .then(new CoreBaseAfterPermissionInitItem())
                    .then(new AppLogInitItem())
                    .then(new PostAppLogInitItem())
                    .then(new AdInitItem())
                    .then(new AccountInitItem())
                    .then(new PostAccountInitItem())
                    .then(new AppLogIdChangeItem())
                    .then(new PostIdChangeInitItem())
                    .then(new PreCGSdkInitItem())
                    .then(new CGSdkInitItem())
                    .then(new ApmInitItem())
                    .then(new AppIdInitItem())
                    .then(new AppConfigInitItem())
                    .then(new AppUpgradeInitItem())
                    .then(new PostUpgradeInitItem())
                    .then(new AntiAddictionInitItem())
                    .register(new DelegatingFlowListener(new InitTimeLogListener()))
                    .start();
        } catch (Throwable throwable) {
            Log.e("LG_LOGGER", "Failed to manual initialize the LightGameSDK", throwable);
        }

    }

    /**
     * Null callbacks are ignored. A callback added after a run has ended is not called at once; it
     * waits in the list until the next notify call.
     */
    public synchronized static void addInitCallback(LGSdkInitCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * Order matters here: the flags are updated first, then the coupon check and the punishment
     * request run, then the listeners are called, then the init caller's callback, and the report
     * is sent last.
     */
    public synchronized static void notifyInitSuccess(String did, String iid, String ssid, String userUniqueId) {
        initialized = true;//初始化已完成
        initializing = false;

        if (CouponManager.enableSkipCoupon()) {
            CouponManager.checkCoupon();
        }

        //不依赖用户登录申请防沉迷
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            GPServiceImpl.getGPService().requestPunishmentInfoWithRoleId("");
        }

        if (callbacks != null) {
            for (LGSdkInitCallback callback : callbacks) {
                if (callback != null) {
                    callback.onInitSuccess(did, iid, ssid, userUniqueId);
                }
            }
            // Clearing the list means each listener is called at most once for each run.
            callbacks.clear();
        }
        if (initCallback != null) {
            initCallback.onInitSuccess(did, iid, ssid, userUniqueId);
            initCallback = null;
        }

        Log.d("LG_LOGGER", "sdkInitSuccess");

        InitReporter.reportSuccess();
    }

    /**
     * initialized is left false and initializing is cleared, so a later init call can pass the
     * checks and start a new run.
     */
    public synchronized static void notifyInitFailed(int errorCode, String message) {
        initializing = false;
        if (callbacks != null) {
            for (LGSdkInitCallback callback : callbacks) {
                if (callback != null) {
                    callback.onInitFailed(errorCode, message);
                }
            }
            callbacks.clear();
        }
        if (initCallback != null) {
            initCallback.onInitFailed(errorCode, message);
            initCallback = null;
        }
        Log.d("LG_LOGGER", "sdkInitFailed");
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
