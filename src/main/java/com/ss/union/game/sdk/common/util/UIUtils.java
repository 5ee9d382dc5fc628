/*
 * Reads screen size in pixels and converts dp to px from the stored application context's display
 * metrics, fetched on each call.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion from the application's display metrics.
 */
public class UIUtils {

    private static DisplayMetrics metrics() {
        Context context = GlobalApplicationUtils.getContext();
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dip2Px(float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * metrics().density + 0.5f);
    }
}
