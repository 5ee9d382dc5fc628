/*
 * Builds and memoizes descriptions of behaviour-check errors from a JSON rule tree laid out by
 * type, then module, then error code; each module can also carry a "default" entry. loadConfig
 * must run first, because until it sets the rule tree every obtain call returns null. A code found
 * in the rules supplies its own message, guide, doc, block flag and upload flag. An unknown code
 * falls back to the module default and is marked fromDefault, which callers use to decide on extra
 * uploading. Instances also render their type label and, for ad behaviour errors, a call-path
 * text.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BehaviourCheckError implements BehaviourCheckKeys {
    /**
     * Rule tree from BehaviourCheckRemote. It is null until loadConfig runs, and stays null if
     * neither the saved nor the bundled rules parse.
     */
    private static JSONObject config;
    /**
     * Keyed by type+module+code+detail+solution+doc; instances are shared, so changing extras or
     * detail on one changes it for all later callers with the same key.
     */
    private static Map<String, BehaviourCheckError> cache = new HashMap<>();
    public final String code;
    public final String module;
    public final String type;
    /**
     * True unless the code entry sets block to "0". Errors built from the default entry are never
     * blocking.
     */
    public final boolean block;
    public final boolean fromDefault;
    /**
     * True when the code entry's upload_type is "1" or absent, and always true for default-entry
     * errors.
     */
    public final boolean upload;
    public String detail;
    public String solution;
    public String doc;
    /**
     * Free-form key/value data that callers add after obtain, such as the ad unit id and type.
     */
    public Map<String, String> extras = new HashMap<>();

    public static void loadConfig() {
        config = BehaviourCheckRemote.getRules();
    }

    /**
     * Overload with empty solution and doc, so the config's guide and doc are used.
     */
    public static synchronized BehaviourCheckError obtain(String type, String module, String code, String detail) {
        return obtain(type, module, code, detail, "", "");
    }

    @Nullable
    public static synchronized BehaviourCheckError obtain(String type,
                                                          String module,
                                                          String code,
                                                          String detail,
                                                          String solution, String doc) {
        if (config == null) {
            return null;
        }
        // The key uses the caller's detail, solution and doc, so the same code with different
        // messages or guides makes separate entries.
        String key = type + module + code + detail + solution + doc;
        BehaviourCheckError error = cache.get(key);
        if (error != null) {
            return error;
        }
        JSONObject typeJsonObject = config.optJSONObject(type);
        if (typeJsonObject == null) {
            return null;
        }
        JSONObject moduleJsonObject = typeJsonObject.optJSONObject(module);
        if (moduleJsonObject == null) {
            return null;
        }
        JSONObject codeJsonObject = moduleJsonObject.optJSONObject(code);
        // Records that the code has no entry of its own. For example, code "9" in a module holding
        // only "1" and "default" takes the default branch below.
        boolean fromDefault = codeJsonObject == null;
        JSONObject defaultObject = moduleJsonObject.optJSONObject(BehaviourCheckKeys.DEFAULT);
        boolean block;
        boolean upload;
        String configSolution;
        String configDoc;
        if (codeJsonObject != null) {
            // With a code entry, the caller's detail is replaced by the configured error text,
            // even when that text is empty; the cache key still uses the caller's detail.
            detail = codeJsonObject.optString(BehaviourCheckKeys.ERROR);
            configSolution = codeJsonObject.optString(BehaviourCheckKeys.GUIDE);
            configDoc = codeJsonObject.optString(BehaviourCheckKeys.DOC);
            upload = ValueKeys.ONE.equals(codeJsonObject.optString("upload_type", ValueKeys.ONE));
            // A code entry without its own doc borrows the doc of the module default.
            if (TextUtils.isEmpty(configDoc) && defaultObject != null) {
                configDoc = defaultObject.optString(BehaviourCheckKeys.DOC);
            }
            if (codeJsonObject.has(BehaviourCheckKeys.BLOCK)) {
                block = !"0".equals(codeJsonObject.optString(BehaviourCheckKeys.BLOCK));
            } else {
                block = true;
            }
        } else if (defaultObject != null) {
            configSolution = defaultObject.optString(BehaviourCheckKeys.GUIDE);
            configDoc = defaultObject.optString(BehaviourCheckKeys.DOC);
            block = false;
            upload = true;
        } else {
            // With neither a code entry nor a default, no error is built and nothing is cached, so
            // the same lookup runs again on the next call.
            return null;
        }
        // 调用方传入的solution和doc优先于配置中的值
        if (TextUtils.isEmpty(solution)) {
            solution = configSolution;
        }
        if (TextUtils.isEmpty(doc)) {
            doc = configDoc;
        }
        error = new BehaviourCheckError(type, module, code, detail, solution, block, doc, fromDefault, upload);
        // Only successful lookups are cached, and a later loadConfig leaves the entries already
        // cached in place.
        cache.put(key, error);
        return error;
    }

    private BehaviourCheckError(String type,
                                String module,
                                String code,
                                String detail,
                                String solution, boolean block, String doc, boolean fromDefault,
                                boolean upload) {
        this.code = code;
        this.module = module;
        this.type = type;
        this.detail = detail;
        this.solution = solution;
        this.block = block;
        this.doc = doc;
        this.fromDefault = fromDefault;
        this.upload = upload;
    }

    @Override
    public String toString() {
        return "BehaviourCheckError{" +
                "type='" + type + '\'' +
                ", module='" + module + '\'' +
                ", code='" + code + '\'' +
                ", detail='" + detail + '\'' +
                ", solution='" + solution + '\'' +
                ", block=" + block +
                ", doc='" + doc + '\'' +
                '}';
    }

    /**
     * 返回广告行为检测的函数调用路径，末尾出错的步骤标为红色
     */
    @Nullable
    public SpannableStringBuilder buildCallChainText() {
        SpannableStringBuilder callChain = null;
        // Only behavior-type errors in the ad module get a call chain; all others return null.
        if (BehaviourCheckKeys.BEHAVIOR.equals(type) && BehaviourCheckKeys.AD.equals(module)) {
            callChain = new SpannableStringBuilder("函数调用路径：");
            if (ValueKeys.ONE.equals(code)) {
                callChain.append("创建->加载->加载");
            }
            if (ValueKeys.TWO.equals(code)) {
                callChain.append("创建->加载->加载完成->展示->展示");
            }
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            int length = callChain.length();
            // The last two characters get the red span: the final 加载 for code "1" and the final 展示
            // for code "2".
            callChain.setSpan(colorSpan, length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return callChain;
    }

    public String getTypeName() {
        // Maps the type key to its Chinese label. Any unrecognized type gives an empty string.
        switch (type) {
            case BEHAVIOR:
                return "行为检测";
            case PARAM:
                return "参数检测";
            case API:
                return "接口检测";
            case STATIC:
                return "静态检测";
            case PERMISSION:
                return "权限检测";
            default:
                return "";
        }
    }
}
