/*
 * Three fixed catalogs of simulated results for login, bind and switch, filled once when the class
 * loads and never changed afterwards. Each catalog has two accessors. One returns the labels in
 * list order, and the other returns the item at a given index. An index picked from the label list
 * therefore maps to the same item through the matching get method.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.messages;

import java.util.ArrayList;
import java.util.List;

public class SimulateItems {

    private static List<SimulateItem> loginMessages = new ArrayList<>();

    private static List<SimulateItem> bindMessages = new ArrayList<>();

    private static List<SimulateItem> switchMessages = new ArrayList<>();

    static {

        // Each catalog starts with its code 0 entry. Login has three entries, bind five and switch
        // four.
        loginMessages.add(new SimulateItem("登录成功", 0, "登录成功"));
        loginMessages.add(new SimulateItem("通用错误类型<包括网络错误>", -203, "参数错误"));
        loginMessages.add(new SimulateItem("用户手动取消", -1004, "登录取消"));

        bindMessages.add(new SimulateItem("绑定账号成功", 0, "绑定账号成功"));
        bindMessages.add(new SimulateItem("通用错误类型<包括网络错误>", -203, "参数错误"));
        bindMessages.add(new SimulateItem("未登录调用绑定", -4001, "不支持绑定帐号（当前帐号未登录）"));
        bindMessages.add(new SimulateItem("非游客身份绑定", -4002, "绑定失败，当前不是游客身份，无须绑定"));
        bindMessages.add(new SimulateItem("用户手动取消", -1004, "绑定帐号取消"));

        switchMessages.add(new SimulateItem("切换账号成功", 0, "切换账号成功"));
        switchMessages.add(new SimulateItem("通用错误类型<包括网络错误>", -203, "参数错误"));
        switchMessages.add(new SimulateItem("未登录调用切换", -4001, "不支持切换帐号（当前帐号未登录）"));
        switchMessages.add(new SimulateItem("用户手动取消", -1004, "切换帐号取消"));
    }

    /**
     * A fresh list is built on each call, so callers may change it without affecting the catalog.
     */
    public static ArrayList<String> getLoginMessages() {
        ArrayList<String> result = new ArrayList<>();
        for (SimulateItem item : loginMessages) {
            result.add(item.message);
        }
        return result;
    }

    public static SimulateItem getLoginMessage(int position) {
        // Positions outside 0 to 2 throw IndexOutOfBoundsException.
        return loginMessages.get(position);
    }

    public static ArrayList<String> getBindMessages() {
        ArrayList<String> result = new ArrayList<>();
        for (SimulateItem item : bindMessages) {
            result.add(item.message);
        }
        return result;
    }

    public static SimulateItem getBindMessage(int position) {
        // Example: index 1 returns the entry with code -203. Positions outside 0 to 4 throw
        // IndexOutOfBoundsException.
        return bindMessages.get(position);
    }

    public static ArrayList<String> getSwitchMessages() {
        ArrayList<String> result = new ArrayList<>();
        for (SimulateItem item : switchMessages) {
            result.add(item.message);
        }
        return result;
    }

    public static SimulateItem getSwitchMessage(int position) {
        // Positions outside 0 to 3 throw IndexOutOfBoundsException.
        return switchMessages.get(position);
    }

}
