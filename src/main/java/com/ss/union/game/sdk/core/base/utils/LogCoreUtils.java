/*
 * Sends core SDK log messages to LogUtils. Each helper fixes a tag for one feature area, such as
 * initialization, Douyin authorization, real-name or anti-addiction, so logs can be filtered by
 * area.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class LogCoreUtils {
    /**
     * Generic core tag for messages that have no dedicated area.
     */
    public static void log(String msg) {
        LogUtils.log("Core", msg);
    }

    public static void logInit(String msg) {
        LogUtils.log("Core_init 初始化", msg);
    }

    public static void logAutomaticDetection(String msg) {
        LogUtils.log("Core_Automatic_Detection 自检工具", msg);
    }


    public static void logServiceConfig(String msg){
        LogUtils.log("TAG_CORE_SERVICE_CONFIG 服务控制开关",msg);
    }

    /**
     * Unlike the other helpers, this writes directly to android.util.Log at debug level; the
     * annotation silences the lint warning about tags longer than 23 characters.
     */
    @SuppressLint("LongLogTag")
    public static void logBehaviorCheckRelease(String msg) {
        Log.d("Core_Behavior_Check_Release 日志回捞", msg);
    }

    /**
     * OauthManager and TikTokLoginEntryActivity log the whole Douyin authorization flow under this
     * tag.
     */
    public static void logDyAuthorization(String msg) {
        LogUtils.log("TAG_CORE_DY_AUTHORIZATION 抖音授权", msg);
    }

    public static void logBrowser(String msg) {
        LogUtils.log("Devkit_browser 浏览器", msg);
    }

    public static void logRealName(String msg) {
        LogUtils.log("Devkit_real_name 实名认证", msg);
    }

    public static void logAntiAddiction(String msg) {
        LogUtils.log("Devkit_addiction 防沉迷", msg);
    }

    public static void logDeviceAntiAddiction(String msg) {
        LogUtils.log("Devkit_addiction_device 设备防沉迷", msg);
    }

    public static void logPermission(String msg) {
        LogUtils.log("Devkit_permission 权限", msg);
    }

    public static void logGmPackage(String msg) {
        LogUtils.log("Devkit_Gm_Package", msg);
    }

    public static void logUpgrade(String msg) {
        LogUtils.log("Devkit_upgrade 升级", msg);
    }

    public static void logDiversionDownload(String msg) {
        LogUtils.log("Devkit_diversion_download 导流下载游戏", msg);
    }

    public static void logPersonalProtection(String msg) {
        LogUtils.log("Devkit_PersonalProtection 个保法简化", msg);
    }

    public static void logSplash(String msg) {
        LogUtils.log("Devkit_splash 开屏特效", msg);
    }

    public static void logAnnounce(String msg) {
        LogUtils.log("Devkit_Announcement 公告", msg);
    }

    public static void logSensitiveWord(String msg) {
        LogUtils.log("Devkit_sensitive_words 敏感词", msg);
    }
}
