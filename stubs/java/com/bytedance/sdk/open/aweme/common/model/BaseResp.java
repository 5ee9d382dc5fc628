// Stand-in for the Douyin open-platform SDK (com.bytedance.sdk.open): only the members this SDK calls.
package com.bytedance.sdk.open.aweme.common.model;

/**
 * A response from the Douyin app: an error code (0 = success) and its message.
 */
public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    /**
     * The kind of response (2 = authorization).
     */
    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
