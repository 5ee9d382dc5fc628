/*
 * Reads two hardware figures: the first CPU's maximum clock from a sysfs file, and total RAM
 * through ActivityManager using the stored application context. Both return 0 on failure, so
 * callers must read 0 as unknown.
 */
package com.ss.union.game.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device hardware facts reported to the server.
 */
public class DeviceUtils {

    private static final String CPU_MAX_FREQ_FILE = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * The first CPU's maximum frequency in kHz, or 0 when it cannot be read.
     */
    public static int getCPUMaxFreqKHz() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(CPU_MAX_FREQ_FILE));
            String line = reader.readLine();
            // The file holds one decimal number in kHz, e.g. "2841600" gives 2841600; a missing
            // line or non-numeric text ends as 0 through the catch.
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            // Closing here releases the reader on both the return and the exception path; a close
            // failure is ignored because the result is already decided.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Total memory in bytes (ActivityManager.MemoryInfo.totalMem), or 0 when unknown.
     */
    public static long getTotalMemory() {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
