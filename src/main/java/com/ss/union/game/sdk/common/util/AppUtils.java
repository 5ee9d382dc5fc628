package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * App-level helpers.
 */
public class AppUtils {

    /**
     * Opens the url in the system browser (ACTION_VIEW in a new task).
     */
    public static void openSystemBrowser(String url) {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the stored context is an application context, which cannot start an
        // activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.getInstance().toast("启动浏览器失败");
        }
    }
}
