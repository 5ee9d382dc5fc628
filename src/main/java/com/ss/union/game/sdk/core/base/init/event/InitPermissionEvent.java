/*
 * Holds string constants for permission-request events: the authorization type, the attempt number
 * and the user action taken.
 */
package com.ss.union.game.sdk.core.base.init.event;

/**
 * The attempt numbers are the strings "1", "2" and "3", not ints. The action values are separate
 * from the authorization types even where the names are close, such as DEVICE_AUTHORITY and
 * DEVICE_AUTHORIZE.
 */
public class InitPermissionEvent {
    //授权类型
    //系统权限
    public static final String SYSTEM_AUTHORITY = "system_authority";
    //定位授权
    public static final String LOCATION_AUTHORIZE = "location_authorize";
    //文件授权
    public static final String FILE_AUTHORIZE = "file_authorize";
    //设备授权
    public static final String DEVICE_AUTHORIZE = "device_authorize";

    //授权记录
    //第一次申请
    public static final String STATE_ONE = "1";
    //第二次申请
    public static final String STATE_TWO = "2";
    //第三次申请
    public static final String STATE_THREE = "3";

    //以下为满足上面条件的时候出现的交互用户行为类型s
    //设备权限
    public static final String DEVICE_AUTHORITY = "device_authority";
    //三次不在提示
    public static final String FORBID_SHOW = "forbid_show";
    //点击允许
    public static final String CLICK_ALLOW = "click_allow";
    //第一次点击禁止
    public static final String CLICK_FORBID_ONE = "click_forbid_one";
    //禁止不再提示
    public static final String FORBID_NEVER_SHOW = "forbid_never_show";
    //点击前往设置
    public static final String CLICK_TO_SETUP = "click_to_setup";
    //第二次点击禁止
    public static final String CLICK_FORBID_TWO = "click_forbid_two";


}
