// Stand-in for the Douyin open-platform SDK (com.bytedance.sdk.open): only the members this SDK calls.
package com.bytedance.sdk.open.aweme.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Receives what DouYinOpenApi.handleIntent read from an intent returned by the Douyin app.
 */
public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    /**
     * The intent carried no request or response.
     */
    void onErrorIntent(Intent intent);
}
