package com.ss.union.game.sdk.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Process helpers: whether this is the app's main process, and whether the app is in the
 * foreground.
 */
public class ProcessUtils {

    /**
     * True when the current process name equals the package name.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = currentProcessName(context);
        // Other processes of the app are named like "package:name", so they never equal the
        // package name and return false.
        return processName != null && processName.equals(context.getPackageName());
    }

    /**
     * True while at least one of the app's activities is started (tracked by ActivityUtils).
     */
    public static boolean appIsForeground() {
        return ActivityUtils.isForeground();
    }

    private static String currentProcessName(Context context) {
        // From Android P the name comes straight from Application. On older versions, or when it
        // is empty, running processes are scanned for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // getRunningAppProcesses can return null. The name then stays unknown and
            // isMainProcess returns false.
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }
}
