// Stand-in for the Douyin open-platform SDK (com.bytedance.sdk.open): only the members this SDK calls.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * DouYinOpenApi over plain intents (see DouYinOpenApi for the intent's action and extras).
 */
class DouYinOpenApiImpl implements DouYinOpenApi {
    private final Activity activity;

    DouYinOpenApiImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean authorize(Authorization.Request request) {
        if (request == null || !isAppSupportAuthorization()) {
            return false;
        }
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.putExtra(EXTRA_SCOPE, request.scope);
        intent.putExtra(EXTRA_STATE, request.state);
        intent.putExtra(EXTRA_CALLER_LOCAL_ENTRY, request.callerLocalEntry);
        intent.putExtra(EXTRA_CALLER_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean isAppSupportAuthorization() {
        Intent intent = new Intent(ACTION_AUTHORIZE);
        return activity.getPackageManager().resolveActivity(intent, 0) != null;
    }

    @Override
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (handler == null) {
            return false;
        }
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || (!extras.containsKey(EXTRA_AUTH_CODE) && !extras.containsKey(EXTRA_ERROR_CODE))) {
            handler.onErrorIntent(intent);
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.authCode = extras.getString(EXTRA_AUTH_CODE);
        response.state = extras.getString(EXTRA_STATE);
        response.errorCode = extras.getInt(EXTRA_ERROR_CODE, 0);
        response.errorMsg = extras.getString(EXTRA_ERROR_MSG);
        handler.onResp(response);
        return true;
    }
}
