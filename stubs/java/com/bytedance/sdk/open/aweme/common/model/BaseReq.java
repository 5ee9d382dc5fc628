// Stand-in for the Douyin open-platform SDK (com.bytedance.sdk.open): only the members this SDK calls.
package com.bytedance.sdk.open.aweme.common.model;

/**
 * A request sent to the Douyin app.
 */
public abstract class BaseReq {
}
