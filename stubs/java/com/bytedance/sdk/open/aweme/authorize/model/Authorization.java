// Stand-in for the Douyin open-platform SDK (com.bytedance.sdk.open): only the members this SDK calls.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * The authorization request sent to the Douyin app and the response it returns.
 */
public class Authorization {

    /**
     * What to authorize (scope), an opaque state echoed back, and the activity of the caller that
     * receives the response (callerLocalEntry, a class name).
     */
    public static class Request extends BaseReq {
        public String scope;
        public String state;
        public String callerLocalEntry;
    }

    /**
     * The authorization result: an auth code on success, else errorCode / errorMsg.
     */
    public static class Response extends BaseResp {
        public static final int TYPE = 2;

        public String authCode;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
