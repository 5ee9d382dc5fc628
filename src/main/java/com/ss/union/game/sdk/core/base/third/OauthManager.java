/*
 * Starts authorization through the Douyin open SDK and hands the result back to callers. Each
 * request stores its callback in the singleton's one callback slot and checks the network. Login
 * also checks the remote account switches. It then sends an authorization request, and
 * TikTokLoginEntryActivity receives the reply, reads the slot through getDyOauthCallback and
 * clears it with release. For real-name checks, the auth code from that reply goes with the name
 * and ID number to DyRealNameRequester, and the outcome is reported before it reaches the caller.
 * Because there is one slot, a new request overwrites the callback of any pending one.
 */
package com.ss.union.game.sdk.core.base.third;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.core.base.third.realname.DyRealNameRequester;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;
import com.ss.union.game.sdk.core.base.third.report.DyRealNameReport;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

public class OauthManager {
    /**
     * Volatile so that the double-checked lazy creation in init hands other threads a fully built
     * instance.
     */
    private static volatile OauthManager instance;

    /**
     * Returns the process-wide instance and creates it on the first call; callers use it as a
     * getter.
     */
    public static OauthManager init() {
        if (instance == null) {
            synchronized (OauthManager.class) {
                if (instance == null) {
                    instance = new OauthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Callback of the latest request, read back by the entry activity when the reply arrives; null
     * after release.
     */
    private OauthCallback oauthCallback;

    private OauthManager() {
    }

    /**
     * Wraps the caller's callback so that success reports the adult flag and failure is reported
     * before either is forwarded; with a null caller callback the reports still happen.
     */
    public void dyRealName(Activity activity, String userName, String idCard, DyRealNameCallback dyRealNameCallback) {
        DyRealNameCallback realNameCallback = new DyRealNameCallback() {
            @Override
            public void onSuccess(DyRealNameEntity entity) {
                DyRealNameReport.realNameSuccess(entity.is_adult);
                if (dyRealNameCallback != null){
                    dyRealNameCallback.onSuccess(entity);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                DyRealNameReport.realNameFailure();
                if (dyRealNameCallback !=null){
                    dyRealNameCallback.onFail(code, msg);
                }
            }
        };
        // On success the auth code is passed, with the name and ID number, to DyRealNameRequester,
        // which answers through the wrapping callback.
        requestAuthorization(activity, new OauthCallback() {
            @Override
            public void onSuc(String authCode) {
                DyRealNameRequester.request(authCode, userName, idCard, realNameCallback);
            }

            @Override
            public void onFail(int code, String msg) {
                if (realNameCallback != null){
                    realNameCallback.onFail(code,msg);
                }else{
                    LogCoreUtils.logDyAuthorization("dyRealNameCallback is null...");
                }
            }
        });
    }

    private void requestAuthorization(Activity activity, OauthCallback oauthCallback) {
        // Stored before the network check, so an offline failure still leaves this callback in the
        // slot.
        this.oauthCallback = oauthCallback;

        if (!NetworkUtils.isNetworkAvailable()) {
            oauthCallback.onFail(10002, "网络异常，请保持网络连接畅通，再重新操作");
            return;
        }

        Authorization.Request request = new Authorization.Request();
        request.scope = "real.name.auth"; // 用户授权信息：获取真实姓名+身份证
        request.state = "ww";
        // Names the activity that the Douyin app sends its reply to, where the stored callback is
        // picked up.
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();

        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        douYinOpenApi.authorize(request);
    }

    public void dyOauthLogin(Activity activity, OauthCallback oauthCallback) {
        this.oauthCallback = oauthCallback;
        if (!NetworkUtils.isNetworkAvailable()) {
            oauthCallback.onFail(10002, "网络异常，请保持网络连接畅通，再重新操作");
            return;
        }
        // Checks run in order: network, then account disabled (7001000), then Douyin login
        // disabled (7001001); the first one hit fails the call and no request is sent.
        if (SdkServiceConfig.getDefault().accountComponentConfig.accountDisabled) {
            LogCoreUtils.logDyAuthorization("code = 7001000" + "---msg = 线上关闭账号功能");
            oauthCallback.onFail(7001000, "线上关闭账号功能");
            return;
        }
        if (SdkServiceConfig.getDefault().accountComponentConfig.douYinLoginDisabled) {
            oauthCallback.onFail(7001001, "线上关闭抖音登录");
            return;
        }

        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = "ww";
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();

        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
        douYinOpenApi.authorize(request);
    }


    public OauthCallback getDyOauthCallback() {
        return oauthCallback;
    }

    public void release() {
        oauthCallback = null;
    }

    public interface OauthCallback {
        void onSuc(String authCode);

        void onFail(int code, String msg);
    }

    /**
     * 查看设备是否安装了抖音。
     */
    public boolean isSupportDouYinAuthorization(Activity activity) {
        // A null API object counts as unsupported; the result is logged and reported as installed
        // or not installed.
        DouYinOpenApi openApi = DouYinOpenApiFactory.create(activity);
        boolean supportDouYinAuthorization = openApi != null && openApi.isAppSupportAuthorization();
        LogCoreUtils.logDyAuthorization("isSupportDouYinAuthorization = " + supportDouYinAuthorization + "---" + "douYinOpenApi = null ? " + (openApi == null));
        if (supportDouYinAuthorization) {
            DyRealNameReport.reportDyInstall();
        } else {
            DyRealNameReport.reportDyUnInstall();
        }
        return supportDouYinAuthorization;
    }
}
