/*
 * Init flow step that shows a full-screen splash when the app config turns the effect on. It puts
 * the view on the current top activity, or on the first activity that comes to the foreground,
 * then finishes after SHOW_MILLIS. The view is kept in a static field so that hideSplash, called
 * from SplashFinishStep, can remove it.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Splash effect of the auto init: when the game turned it on (lg_splash_effect_switch_v2), a
 * full-screen view with the game's name covers the first activity for SHOW_MILLIS, then the step
 * finishes; SplashFinishStep takes the view away. Otherwise the step just finishes.
 */
public class SplashStep extends FlowItem {

    /**
     * How long, in milliseconds, the step waits before finishing; the view stays up until
     * hideSplash removes it.
     */
    static final long SHOW_MILLIS = 1000L;

    /**
     * Shared between showOn and hideSplash; set and cleared inside main-thread code.
     */
    private static View splashView;

    /**
     * Set by the first showOn run, so later calls (such as further foreground events) return
     * without showing the splash again or finishing twice.
     */
    private boolean shown;

    @Override
    public void doIt() {
        if (!ConfigManager.AppConfig.isOpenSplashEffect()) {
            finish();
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (top != null) {
            showOn(top);
            return;
        }
        // The auto init runs before any activity exists: the splash goes on the first one.
        ActivityUtils.registerForegroundListener(new ActivityUtils.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                showOn(activity);
            }

            @Override
            public void onBackground() {
            }
        });
    }

    private void showOn(final Activity activity) {
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    return;
                }
                shown = true;
                // A finishing activity gets no splash, but the step still finishes so the flow
                // goes on.
                if (activity.isFinishing()) {
                    finish();
                    return;
                }
                splashView = createView(activity);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(splashView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LogCoreUtils.logSplash("splash shown on " + activity.getClass().getSimpleName());
                // Only finish is scheduled here; the view stays until hideSplash removes it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    private static View createView(Activity activity) {
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        // Clickable, so touches during the splash land on the overlay rather than on the game
        // below it.
        layout.setClickable(true);
        TextView name = new TextView(activity);
        name.setText(ConfigManager.AppConfig.appName());
        name.setTextColor(Color.BLACK);
        name.setTextSize(24);
        layout.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    /**
     * Takes the splash view away, if one is shown. Main thread only.
     */
    static void hideSplash() {
        // The field is cleared first, so a second call finds null and does nothing; a view without
        // a ViewGroup parent is just dropped.
        View view = splashView;
        splashView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            LogCoreUtils.logSplash("splash closed");
        }
    }

    @Override
    public String toString() {
        return "SplashStep";
    }
}
