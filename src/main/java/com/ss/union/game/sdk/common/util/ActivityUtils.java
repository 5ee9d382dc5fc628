package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities through ActivityLifecycleCallbacks: the number of started
 * activities (foreground state), and the resumed or last started activity (the top activity).
 */
public class ActivityUtils {

    /**
     * Told when the app goes to the foreground (first activity started) or to the background
     * (last activity stopped).
     */
    public interface ForegroundListener {
        void onForeground(Activity activity);

        void onBackground();
    }

    /**
     * Work that needs the top activity.
     */
    public interface TopActivityAction {
        void run(Activity activity);
    }

    private static Application application;
    private static Activity topActivity;
    private static int startedCount;
    /**
     * Copy-on-write lets a listener register while a lifecycle callback is iterating, without a
     * ConcurrentModificationException.
     */
    private static final List<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set on create as well, so a new activity is already the top one before it starts.
            topActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            topActivity = activity;
            startedCount++;
            // Only the 0 to 1 step means the app came to the foreground. Starting a second
            // activity on top of the first fires nothing.
            if (startedCount == 1) {
                for (ForegroundListener listener : foregroundListeners) {
                    listener.onForeground(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going negative when a stop arrives without a counted
            // start, such as an activity started before init reset the count to 0.
            if (startedCount > 0) {
                startedCount--;
                if (startedCount == 0) {
                    for (ForegroundListener listener : foregroundListeners) {
                        listener.onBackground();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is still the top one. Destroying an
            // activity in the background leaves the top unchanged.
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    };

    /**
     * Registers the lifecycle callbacks on the context's Application. A call with another
     * Application moves the registration there and resets the tracked state.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // Contexts that are not an Application are ignored. A repeat call with the same
        // Application does nothing, so the callbacks are never registered twice on it.
        if (!(app instanceof Application) || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        application = (Application) app;
        // State from the previous Application does not carry over. Activities already started
        // before this point are not counted.
        topActivity = null;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static void registerForegroundListener(ForegroundListener listener) {
        // A listener that is already registered, by equals(), is not added a second time.
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
        }
    }

    /**
     * The resumed or last started activity, or null when there is none.
     */
    public static Activity getTopActivity() {
        return topActivity;
    }

    /**
     * True while at least one activity is started.
     */
    public static boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * Runs the action on the main thread with the top activity; does nothing without one.
     */
    public static void runOnTopActivity(final TopActivityAction action) {
        if (action == null) {
            return;
        }
        // Always posted, even from the main thread, so the top activity is read when the message
        // runs rather than at call time. Finishing activities are skipped.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    action.run(activity);
                }
            }
        });
    }
}
