package com.ss.union.game.sdk.common.util;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no Context of its own. Calling init again
 * replaces the stored context.
 */
public class GlobalApplicationUtils {

    private static Context context;

    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        // Falls back to the given context itself when it has no application context.
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        // Returns null before init, and null when the stored context is the fallback rather than
        // an Application.
        return context instanceof Application ? (Application) context : null;
    }
}
