/*
 * Reads an optional switch file from external storage to change crash-trigger behaviour, and
 * exposes a stored permission-check flag. readLocalConfig checks the storage-read permission on
 * the caller's thread. The file is read on a background executor only when ConfigManager.AppConfig
 * reports debug mode. The parsed JSON is applied on the main thread, so canTriggerCrash is written
 * only there.
 */
package com.ss.union.game.sdk.core.base.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.LGExecutor;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.SPUtils;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class LocalConfigManager {

    /**
     * Starts as true and changes only when the switch file sets switch_trigger_crash.
     */
    public static boolean canTriggerCrash = true;

    public static void readLocalConfig() {
        Log.d("apm", "读取本地config");
        Context context = GlobalApplicationUtils.getContext();
        if (context != null) {
            Log.d("apm", "checkPermission值为" + context.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()));
            // Without the permission nothing is scheduled, and canTriggerCrash keeps its value.
            if (context.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                LGExecutor.CACHED_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        startReadDebugSwitch();
                    }
                });
            }
        }
    }

    private static void startReadDebugSwitch() {
        Log.d("apm", "startReadDebugSwitch");
        // Depends on ConfigManager.init having run first; before that isDebug is false and the
        // file is never read.
        if (!ConfigManager.AppConfig.isDebug()) {
            Log.d("apm", "debug开关未开启");
            return;
        }
        try {
            File switchFile = new File(Environment.getExternalStorageDirectory(), "ohayooSdkDebugSwitch");
            if (!switchFile.exists()) {
                Log.d("apm", "switchFile不存在");
                return;
            }

            FileInputStream switchFileInputStream = new FileInputStream(switchFile);
            byte[] bytes = new byte[switchFileInputStream.available()];
            switchFileInputStream.read(bytes);
            // Decodes the bytes with the platform default charset; an empty file stops here
            // without scheduling a parse.
            final String switchJson = new String(bytes);
            switchFileInputStream.close();
            if (TextUtils.isEmpty(switchJson)) {
                Log.d("apm", "switchJson不存在");
                return;
            }
            // Moves the text to the main thread so the field update happens there, not on the
            // executor thread.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    parseConfigJson(switchJson);
                }
            });

        } catch (Throwable e) {
        }

    }

    private static void parseConfigJson(String switchJson) {
        try {
            JSONObject switchJsonObject = new JSONObject(switchJson);
            Log.d("apm", "switchJsonObject为:" + switchJsonObject.toString());
            // Keeps the current value when the key is absent or not a boolean. Malformed JSON
            // throws before this line and is caught, which also leaves the value unchanged.
            canTriggerCrash = switchJsonObject.optBoolean("switch_trigger_crash", canTriggerCrash);
        } catch (Throwable e) {
        }

    }

    /**
     * Reads a flag from a private SPUtils store; it is true when it has never been written.
     */
    public static boolean canPermissionCheck() {
        return SPUtils.getInstance("CAN_PERMISSION_CHECK_INSTANCE", Context.MODE_PRIVATE)
                .getBoolean("CAN_PERMISSION_CHECK", true);
    }
}
