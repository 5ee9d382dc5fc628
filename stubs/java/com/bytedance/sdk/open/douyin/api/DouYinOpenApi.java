// Stand-in for the Douyin open-platform SDK (com.bytedance.sdk.open): only the members this SDK calls.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

/**
 * Talks to the Douyin app through intents. authorize starts the app's activity for
 * ACTION_AUTHORIZE with the request in the EXTRA_* extras; the app answers by starting the
 * caller's activity (callerLocalEntry in the caller's package) with EXTRA_AUTH_CODE, or
 * EXTRA_ERROR_CODE / EXTRA_ERROR_MSG, which handleIntent turns into an Authorization.Response.
 */
public interface DouYinOpenApi {
    String ACTION_AUTHORIZE = "com.bytedance.sdk.open.douyin.action.AUTHORIZE";

    // Extras of the request
    String EXTRA_SCOPE = "douyin_open_scope";
    String EXTRA_STATE = "douyin_open_state";
    String EXTRA_CALLER_LOCAL_ENTRY = "douyin_open_caller_local_entry";
    String EXTRA_CALLER_PACKAGE = "douyin_open_caller_package";

    // Extras of the response (EXTRA_STATE is echoed back)
    String EXTRA_AUTH_CODE = "douyin_open_auth_code";
    String EXTRA_ERROR_CODE = "douyin_open_error_code";
    String EXTRA_ERROR_MSG = "douyin_open_error_msg";

    /**
     * Starts the Douyin app's authorization; false when no installed app handles it.
     */
    boolean authorize(Authorization.Request request);

    /**
     * True only when an installed app resolves the authorization intent.
     */
    boolean isAppSupportAuthorization();

    /**
     * Reads a returned intent: an auth code or error becomes an Authorization.Response given to
     * handler.onResp; an intent with neither goes to handler.onErrorIntent (and false is returned).
     */
    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
