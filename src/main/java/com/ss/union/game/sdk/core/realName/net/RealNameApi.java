/*
 * Sends the real-name HTTP requests and turns their JSON replies into callback calls. Each public
 * method posts to one of the endpoint paths through CoreNetClient with an anonymous
 * ICoreNetCallback, whose onNetSuccess and onNetError narrow the request to ACoreRequestPost and
 * delegate to typed handleSuccess and handleError methods. A reply counts as a success only when
 * its body holds a data object; without one the callback gets code 10007. Device validation signs
 * its request with buildToken, while account validation and clearing send the logged-in user's
 * open id and login token, and only account validation stores the returned status locally.
 */
package com.ss.union.game.sdk.core.realName.net;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.MD5Utils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig.GameOption;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import org.json.JSONObject;

public class RealNameApi {
    /**
     * Each path is resolved once through LGUris.path when the class loads.
     */
    public final static String URL_VALIDATE_IDENTITY = LGUris.path("/game_sdk/light_game/identify_validate");
    public final static String URL_DEVICE_INFO = LGUris.path("/game_sdk/light_game/identify_validate_info/device");
    public final static String URL_DEVICE_VALIDATE = LGUris.path("/game_sdk/light_game/identify_validate/device");
    public final static String URL_CLEAN_IDENTITY = LGUris.path("/game_sdk/light_game/identify_clean");

    public static void fetchDeviceInfo(CheckDeviceRealNameCallback callback) {
        CoreNetClient.post(URL_DEVICE_INFO).api(new ICoreNetCallback() {
            @Override
            public void onNetError(ICoreNetRequest request, CoreNetResponse response) {
                // The cast lets the typed handler read response.data as a JSONObject; the raw
                // CoreNetResponse is passed on as an unchecked conversion.
                handleError((ACoreRequestPost) request, response);
            }

            @Override
            public void onNetSuccess(ICoreNetRequest request, CoreNetResponse response) {
                handleSuccess((ACoreRequestPost) request, response);
            }

            public void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                // Runs the base callback's own success handling before the reply is parsed.
                super.onNetSuccess(request, response);
                if (callback != null) {
                    // Reads the data object from the reply; when it is missing, the callback fails
                    // with 10007 instead of receiving empty info.
                    JSONObject dataJson = response.data.optJSONObject("data");
                    if (dataJson != null) {
                        CheckDeviceRealNameInfo realNameInfo = new CheckDeviceRealNameInfo();
                        realNameInfo.parse(dataJson);
                        callback.onSuccess(realNameInfo);
                    } else {
                        callback.onFail(10007, "网络请求失败，请重试(100017)");
                    }
                }
            }

            public void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                if (callback != null) {
                    // Passes the response's own code and message through unchanged.
                    callback.onFail(response.code(), response.message());
                }
            }
        });
    }

    public static void validateDevice(String idNumber, String name, LGRealNameCallback callback) {
        // Seconds since the epoch, e.g. 1234567 ms gives 1234; computed once so the timestamp
        // param and the token hash use the same value.
        long timeStampSec = System.currentTimeMillis() / 1000;
        // The token param is built from the same id number, name and timestamp that are sent
        // alongside it.
        CoreNetClient.post(URL_DEVICE_VALIDATE)

                .param("app_id", AppIdManager.lgAppID())

                // 身份证号码
                .param("identify_code", idNumber)

                // 身份证姓名
                .param("identify_name", name)

                .param("timestamp", "" + timeStampSec)

                .param("token", buildToken(idNumber, name, timeStampSec)).api(new ICoreNetCallback() {
            @Override
            public void onNetError(ICoreNetRequest request, CoreNetResponse response) {
                handleError((ACoreRequestPost) request, response);
            }

            @Override
            public void onNetSuccess(ICoreNetRequest request, CoreNetResponse response) {
                handleSuccess((ACoreRequestPost) request, response);
            }

            public void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                if (callback != null) {
                    JSONObject dataJson = response.data.optJSONObject("data");
                    if (dataJson != null) {
                        // optBoolean yields false for a missing key, so an absent field reads as
                        // not validated or not adult; unlike validateIdentity, nothing is saved
                        // locally.
                        callback.onSuccess(
                                dataJson.optBoolean("has_identify_validated"),   // 实名认证状态
                                dataJson.optBoolean("is_adult"),   // 18岁未成年 false
                                buildRewardInfo()
                        );
                    } else {
                        callback.onFail(10007, "网络请求失败，请重试(100017)");
                    }
                }
            }

            public void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                if (callback != null) {
                    callback.onFail(response.code(), response.message());
                }
            }
        });
    }

    // 提交当前登录账号的实名信息
    public static void validateIdentity(String idNumber, String name, LGRealNameCallback callback) {
        // Identifies the account by the logged-in open id and login token instead of a computed
        // token; the open id goes in a form field named user_id here and open_id in clearIdentity.
        CoreNetClient.post(URL_VALIDATE_IDENTITY)

                // {{轻游戏appId}}
                .param("app_id", AppIdManager.lgAppID())

                // 身份证号码
                .param("identify_code", idNumber)

                // 身份证姓名
                .param("identify_name", name)

                // 轻游戏登录帐号openId
                .param("user_id", LGAccountDataUtil.getCurrentUserOpenId())

                // 账号登录返回session_token
                .param("token", LGAccountDataUtil.getLoginToken()).api(new ICoreNetCallback() {
            @Override
            public void onNetError(ICoreNetRequest request, CoreNetResponse response) {
                handleError((ACoreRequestPost) request, response);
            }

            @Override
            public void onNetSuccess(ICoreNetRequest request, CoreNetResponse response) {
                handleSuccess((ACoreRequestPost) request, response);
            }

            public void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                // 解析数据

                JSONObject dataJson = response.data.optJSONObject("data");
                if (dataJson != null) {
                    boolean isRealNameValid = dataJson.optBoolean("has_identify_validated");
                    boolean isAdult = dataJson.optBoolean("is_adult");

                    // The status is stored before, and regardless of, the callback check, so local
                    // account data is updated even when callback is null.
                    LGAccountDataUtil.refreshRealNameInfoAndSave(
                            isRealNameValid,
                            isAdult
                    );

                    if (callback != null) {
                        callback.onSuccess(
                                isRealNameValid,   // 实名认证状态
                                isAdult,   // 18岁未成年 false
                                buildRewardInfo());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(10007, "网络请求失败，请重试(100017)");
                    }
                }
            }

            public void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                if (callback != null) {
                    callback.onFail(response.code(), response.message());
                }
            }
        });
    }

    // 清除身份校验信息
    public static void clearIdentity() {
        CoreNetClient.post(URL_CLEAN_IDENTITY)

                // {{轻游戏appId}}
                .param("app_id", AppIdManager.lgAppID())

                // 轻游戏登录帐号openId
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())

                // 账号登录返回session_token
                .param("token", LGAccountDataUtil.getLoginToken()).api(new ICoreNetCallback() {
            @Override
            public void onNetError(ICoreNetRequest request, CoreNetResponse response) {
                handleError((ACoreRequestPost) request, response);
            }

            @Override
            public void onNetSuccess(ICoreNetRequest request, CoreNetResponse response) {
                handleSuccess((ACoreRequestPost) request, response);
            }

            public void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                // A toast is the only visible outcome, since this method takes no callback.
                ToastUtils.getInstance().toast("删除成功");
            }

            public void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
            }
        });
    }

    /**
     * Returns null when awards are disabled, so success callbacks then get a null reward;
     * otherwise sets awardEnable true and copies the five award settings from the game option
     * config.
     */
    private static LGRealNameRewardInfo buildRewardInfo() {
        LGRealNameRewardInfo rewardInfo = null;

        boolean awardEnable = GameOption.IdentifyAward.awardEnable();

        if (awardEnable) {
            rewardInfo = new LGRealNameRewardInfo();
            rewardInfo.awardEnable = true;
            rewardInfo.awardName = GameOption.IdentifyAward.awardName();
            rewardInfo.awardIcon = GameOption.IdentifyAward.awardIcon();
            rewardInfo.awardBanner = GameOption.IdentifyAward.awardBanner();
            rewardInfo.awardNameForBanner = GameOption.IdentifyAward.awardNameForBanner();
            rewardInfo.awardCustomInfo = GameOption.IdentifyAward.awardCustomInfo();
        }

        return rewardInfo;
    }

    /**
     * Concatenates, with no separators, the fixed prefix, name, id number, app id, device id from
     * AppLogManager, package name, seconds timestamp and the prefix again, then returns the MD5 of
     * that string; the order matters, as swapping name and id number yields a different hash.
     */
    private static String buildToken(String idNumber, String name, long timeStampSec) {
        StringBuilder sb = new StringBuilder();
        sb.append("light_game_sdk");

        // 1. 用户填写姓名
        sb.append(name);

        // 2. 用户填写身份证号
        sb.append(idNumber);

        // 3. {{轻游戏appId}}
        sb.append(AppIdManager.lgAppID());

        // 4. 设备id
        sb.append(AppLogManager.getInstance().getDid());

        // 5. 包名
        sb.append(ConfigManager.PackageConfig.getPackageName());

        // 6. 时间戳
        sb.append(timeStampSec + "");

        // 7. light_game_sdk
        sb.append("light_game_sdk");

        return MD5Utils.getMD5Str(sb.toString());
    }
}
