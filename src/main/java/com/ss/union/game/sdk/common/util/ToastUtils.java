/*
 * Shows short toasts from any thread: the work runs at once on the main thread or is posted there,
 * and the context is read only when it runs, so nothing shows if none is stored yet.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts over the application context, shown on the main thread.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void toast(final String text) {
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = GlobalApplicationUtils.getContext();
                if (context != null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
