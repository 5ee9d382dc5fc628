/*
 * Constants for the behaviour-check rule tree: top-level type keys, Chinese module names used as
 * second-level keys, and the field names inside each code entry.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

/**
 * 行为检测配置中使用的key和取值
 */
public interface BehaviourCheckKeys {
    String BEHAVIOR = "behavior";
    String PARAM = "param";
    String API = "api";
    String STATIC = "static";
    String PERMISSION = "permission";

    String ERROR_CODE = "errorCode";

    String INIT = "初始化";
    String AD = "广告";
    String LOGIN = "登录";
    String PAY = "支付";
    String APPLOG = "深度转化";

    String ERROR = "error";
    String GUIDE = "guide";
    String BLOCK = "block";
    String DOC = "doc";
    String DEFAULT = "default";

    /**
     * String values compared against error codes and upload_type.
     */
    interface ValueKeys {
        String ONE = "1";
        String TWO = "2";
    }
}
