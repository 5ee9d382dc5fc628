// Stand-in for the Douyin open-platform SDK (com.bytedance.sdk.open): only the members this SDK calls.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * Creates the DouYinOpenApi bound to an activity.
 */
public class DouYinOpenApiFactory {

    /**
     * The API for this activity, or null without one.
     */
    public static DouYinOpenApi create(Activity activity) {
        if (activity == null) {
            return null;
        }
        return new DouYinOpenApiImpl(activity);
    }
}
