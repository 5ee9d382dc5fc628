/*
 * Receives the reply that the Douyin app sends after authorization and hands it to the callback
 * stored in OauthManager. onCreate passes the launching intent to the Douyin open API, which calls
 * onResp for a reply it can parse or onErrorIntent for one it cannot. Only authorization replies
 * (type 2) are forwarded: success carries the auth code, failure carries the reply's code and
 * message. After a callback runs, the slot is cleared and the activity finishes.
 */
package com.ss.union.game.sdk.core.base.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.core.base.third.OauthManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

public class TikTokLoginEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi douYinApi;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinApi = DouYinOpenApiFactory.create(this);
        douYinApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onErrorIntent(@Nullable Intent data) {
        // An intent that cannot be handled reaches the caller as failure -202.
        notifyFailure(-202, "系统错误，请稍后再试");
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        logMessage("dyOauth onResp() type:" + resp.getType());
        // 2：授权响应
        if (resp.getType() == 2) {
            // The cast is made only after the type is checked as 2, the authorization reply type.
            Authorization.Response response = (Authorization.Response) resp;
            if (resp.isSuccess()) {
                this.notifySuccess(response.authCode);
            } else {
                this.notifyFailure(response.errorCode, response.errorMsg);
            }
        }
    }

    private void notifySuccess(String authCode) {
        logMessage("dyOauth onSuc()");
        OauthManager.OauthCallback dyOauthCallback = OauthManager.init().getDyOauthCallback();
        // With no stored callback, nothing is delivered and this path does not finish the
        // activity.
        if (dyOauthCallback == null) {
            return;
        }
        dyOauthCallback.onSuc(authCode);
        releaseAndFinish();
    }

    private void notifyFailure(int errorCode, String errorMsg) {
        logMessage("dyOauth onFail() code:" + errorCode + ",msg:" + errorMsg);
        OauthManager.OauthCallback dyOauthCallback = OauthManager.init().getDyOauthCallback();
        if (dyOauthCallback == null) {
            return;
        }
        dyOauthCallback.onFail(errorCode, errorMsg);
        releaseAndFinish();
    }

    private void releaseAndFinish() {
        // Clearing the slot makes any later reply find no callback and return early, so a callback
        // that already ran is not called again.
        OauthManager.init().release();
        finish();
    }

    public void logMessage(String message) {
        LogCoreUtils.logDyAuthorization(message);
    }
}
