/*
 * Serves as the entry point for real-name checks and the verification dialog, and holds two
 * app-wide listeners. fetchDeviceRealName queries the device's verification state through
 * RealNameApi and hands the result straight to the caller's callback. realNameAuth decides whether
 * to open the dialog and, when it refuses, reports the reason through the global real-name
 * callback instead of a return value. The global listeners are plain fields set through the
 * setters and read by globalRealNameFail, globalRealNameSuccess and globalAntiAddiction, each of
 * which does nothing when no listener has been set. Both public checks first require the SDK to
 * have finished initialising.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.base.router.account.RouterAccountManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.net.RealNameApi;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;

public class LGRealNameManagerImpl implements LGRealNameManager {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile LGRealNameManagerImpl instance = null;

    private LGRealNameManagerImpl() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * inside it stops two racing threads from each creating one.
     */
    public static LGRealNameManagerImpl getInstance() {
        if (instance == null) {
            synchronized (LGRealNameManagerImpl.class) {
                if (instance == null) {
                    instance = new LGRealNameManagerImpl();
                }
            }
        }

        return instance;
    }

    /**
     * Listener for anti-addiction triggers, set by setAntiAddictionGlobalCallback and fired by
     * globalAntiAddiction; null until set.
     */
    private LGAntiAddictionGlobalCallback antiAddictionCallback;

    @Override
    public void fetchDeviceRealName(@NonNull LGRealNameCallback callback) {
        LogCoreUtils.logRealName("start check Device RealName");

        // Fails with -204 before any network call when SDK initialisation has not succeeded.
        if (!LGSDKCore.isSdkInitSuccess()) {
            if (callback != null) {
                callback.onFail(-204, "SDK还未初始化完成");
            }
            return;
        }

        RealNameApi.fetchDeviceInfo(new CheckDeviceRealNameCallback() {
            @Override
            public void onSuccess(CheckDeviceRealNameInfo realNameInfo) {
                LogCoreUtils.logRealName("check Device RealName success isRealNameValid=" + realNameInfo.is_identify_validated + " isAdult= " + realNameInfo.is_adult);
                // 设备实名返回是否实名成功，是否成年
                callback.onSuccess(realNameInfo.is_identify_validated, realNameInfo.is_adult, null);
            }

            @Override
            public void onFail(int code, String msg) {
                LogCoreUtils.logRealName("check Device RealName fail code=" + code + " msg= " + msg);
                callback.onFail(code, msg);
            }
        });
    }

    @Override
    public void realNameAuth(Activity activity) {
        LogCoreUtils.logRealName("start RealName from outer");

        // Failures here go to the global callback set by setGlobalRealNameAuthCallback, because
        // this method takes no callback of its own.
        if (!LGSDKCore.isSdkInitSuccess()) {
            globalRealNameFail(-204, "SDK还未初始化完成");
            return;
        }

        // The login config picks the branch: in no-login mode the cached status decides, otherwise
        // the logged-in account's data does.
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            // 免登录模式需要先判断用户是否已经实名，如果已经实名那么不再拉起实名弹窗
            if (RealNameStatus.CachedStatus.isRealNameValid()) {
                globalRealNameFail(-5001, "当前用户已经实名，不需要再展示实名制弹窗");
                return;
            }
            RealNameManager.showRealNameWindow(108, null);
        } else {
            //登录模式要判断是否已经登录，未登录不能拉起实名接口
            if (!LGAccountDataUtil.isLogined()) {
                globalRealNameFail(-4001, "请先登录");
                return;
            }

            //非免登录模式下，已登录需要判断是否实名，如果已经实名那么不再拉起实名弹窗
            if (LGAccountDataUtil.isIdentifyValidated()) {
                globalRealNameFail(-5001, "当前用户已经实名，不需要再展示实名制弹窗");
                return;
            }

            // When the account router asks for the select window, that dialog opens first and the
            // real-name fragment is reached only through its button handler; otherwise the
            // real-name window opens directly.
            if (RouterAccountManager.getAccountRouter().isShowLoginRealNameSelectWindow(108)) {
                RouterAccountManager.getAccountRouter().invokeLoginRealNameSelect(108, new StandardDialogListenerAdapter() {
                    @Override
                    public boolean onWeaknessBtnClick(BaseFragment fragment) {
                        // Builds a closable real-name fragment with no callback and navigates the
                        // already open dialog to it, instead of opening a second window.
                        RealNameFragment f = RealNameManager.createRealNameFragment(108, true, null);
                        fragment.navigation(f);
                        return true;
                    }
                });
            } else {
                RealNameManager.showRealNameWindow(108, null);
            }
        }
    }

    @Override
    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback antiAddictionGlobalCallback) {
        this.antiAddictionCallback = antiAddictionGlobalCallback;
    }

    public void globalAntiAddiction() {
        if (antiAddictionCallback != null) {
            antiAddictionCallback.onTriggerAntiAddiction();
        }
    }

    /**
     * Global real-name result listener; a later setGlobalRealNameAuthCallback call replaces the
     * earlier one, and with null both report methods only log.
     */
    private LGRealNameCallback realNameCallback;

    @Override
    public void setGlobalRealNameAuthCallback(LGRealNameCallback realNameCallback) {
        this.realNameCallback = realNameCallback;
    }

    /**
     * Logs before the null check, so the failure is recorded even when no listener is set.
     */
    public void globalRealNameFail(int code, String msg) {
        LogCoreUtils.logRealName("RealName result error: code=" + code + " msg=" + msg);
        if (realNameCallback == null) {
            return;
        }
        realNameCallback.onFail(code, msg);
    }

    public void globalRealNameSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
        LogCoreUtils.logRealName("RealName result success: isRealNameValid=" + isRealNameValid + " isAdult=" + isAdult);
        if (realNameCallback == null) {
            return;
        }
        realNameCallback.onSuccess(isRealNameValid, isAdult, rewardInfo);
    }
}
