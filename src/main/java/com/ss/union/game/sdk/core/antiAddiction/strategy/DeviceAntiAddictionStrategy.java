/*
 * Runs the device-level anti-addiction check. It fetches the device's real-name state and caches
 * it, then may show a linking reminder, a Douyin authorization prompt or a real-name window before
 * fetching the device's remaining play time from the server. From that it either starts the
 * inherited countdown and reports 1, shows the anti-addiction page and reports 2, or reports 1 at
 * once for a verified adult. The paths after the fetch lead into checkAntiAddictionStatus, which
 * reads the cached status written by the earlier steps, so those writes must come first.
 */
package com.ss.union.game.sdk.core.antiAddiction.strategy;

import android.app.Activity;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.antiAddiction.abs.AbsAntiAddictionStrategy;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import com.ss.union.game.sdk.core.antiAddiction.callback.IAntiCallBack;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionResultCallback;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.ab_config.SDKAbConfigManager;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.AbConfigEntity;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentStatus;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentType;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.Group;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.third.OauthManager;
import com.ss.union.game.sdk.core.base.third.callback.DyAuthSelectCallback;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;
import com.ss.union.game.sdk.core.base.third.report.DyRealNameReport;
import com.ss.union.game.sdk.core.base.third.ui.DyQuickAuthSelectFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.RealNameManager;
import com.ss.union.game.sdk.core.realName.store.RealNameAdultStore;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameReminderCallback;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;
import com.ss.union.game.sdk.core.realName.fragment.RealNameReminderFragment;

import org.json.JSONObject;

/**
 * 设备防沉迷
 */
public class DeviceAntiAddictionStrategy extends AbsAntiAddictionStrategy implements IAntiCallBack {

    private static final String TAG = "AntiAdditionDevice";
    /**
     * Guards the automatic real-name window: both showRealNameWindow calls run only while this is
     * false and set it first, and closing the linking reminder also sets it, so the window opens
     * on its own at most once per instance.
     */
    private boolean hasShownRealNameWindow = false;
    /**
     * May be null; every report checks for it, and the uninitialised-SDK short cut only fires when
     * it is set.
     */
    private LGAntiAddictionResultCallback resultCallback;

    @Override
    public void antiAddictionStart() {
        LogCoreUtils.logDeviceAntiAddiction("antiAddictionStart");
        updateDeviceAntiAddiction();
    }

    private void updateDeviceAntiAddiction() {
        // When the SDK has not initialised, device anti-addiction is active and a callback is set,
        // the flow reports 0 and stops; with no callback it carries on to the fetch.
        if (!LGSDKCore.isSdkInitSuccess() && resultCallback != null && ConfigManager.AppConfig.isActiveDeviceAntiaddiction()) {
            resultCallback.onTriggerAntiAddictionResult(0);
            LogCoreUtils.logDeviceAntiAddiction("updateDeviceAntiAddiction : sdk not init");
            return;
        }
        // 先检查一下防沉迷认证状态
        RealNameManager.fetchDeviceRealName(new CheckDeviceRealNameCallback() {
            @Override
            public void onSuccess(CheckDeviceRealNameInfo checkDeviceRealNameInfo) {
                final boolean isRealNameValid = checkDeviceRealNameInfo.is_identify_validated;
                final boolean isAdult = checkDeviceRealNameInfo.is_adult;
                LogCoreUtils.logDeviceAntiAddiction("updateDeviceAntiAddiction success , isRealNameValid = " + isRealNameValid + " , isAdult = " + isAdult);
                // Written to the shared cache before any branch below, because
                // checkAntiAddictionStatus and the countdown's finish check read these cached
                // values, not this response.
                RealNameStatus.CachedStatus.setRealNameValid(isRealNameValid);
                RealNameStatus.CachedStatus.setAdult(isAdult);
                RealNameAdultStore.setAdult(isAdult);
                // 判断联合弹窗是否显示
                boolean showLinkTips = checkDeviceRealNameInfo.show_link_tips;
                if (showLinkTips) {
                    // Stage 3 only changes which linking event is logged. The reminder is shown at
                    // every stage, and the flow resumes when it is closed, with the automatic
                    // real-name window already ruled out.
                    if (ConfigManager.AppConfig.currentGameStage() == 3) {
                        RealNameLogEvent.reportDeviceRealNameRequestSuccess(isAdult);
                        if (checkDeviceRealNameInfo.identify_source == CheckDeviceRealNameInfo.DOU_YIN_REAL_NAME_CONNECTION) {
                            RealNameLogEvent.deviceRealNameConnectionDouYin();
                        } else if (checkDeviceRealNameInfo.identify_source == CheckDeviceRealNameInfo.OHAYOO_REAL_NAME_CONNECTION) {
                            RealNameLogEvent.deviceRealNameConnectionOhayoo();
                        }

                    } else {
                        RealNameLogEvent.deviceRealNameConnectionOhayoo();
                    }
                    RealNameReminderFragment.show(checkDeviceRealNameInfo.link_tips, new LGRealNameReminderCallback() {
                        @Override
                        public void close() {
                            hasShownRealNameWindow = true;
                            checkAntiAddictionStatus();
                        }
                    });
                } else {
                    if (ConfigManager.AppConfig.currentGameStage() == 3) {
                        // 如果未实名, 则跳转实名弹窗
                        if (!isRealNameValid) {
                            // 抖音实名改造，进行登录设备防沉迷的实验分组
                            AbConfigEntity abConfig = SDKAbConfigManager.getInstance().getAbConfig(ExperimentType.DY_REAL_NAME_EXPERIMENT);
                            // Routing for an unverified device: group A gets the Douyin prompt and
                            // logs the experiment group, and group B skips the prompt and logs the
                            // control group. Any other group gets the prompt with no group log,
                            // and an experiment that is not open skips the prompt.
                            if (abConfig.status == ExperimentStatus.OPEN) {
                                Group group = abConfig.group_name;
                                if (Group.A == group) {
                                    showDouYinAuthorization();
                                    DyRealNameReport.reportExperimentGroup();
                                } else if (Group.B == group) {
                                    checkAntiAddictionStatus();
                                    DyRealNameReport.reportControlGroup();
                                } else {
                                    showDouYinAuthorization();
                                }
                            } else {
                                checkAntiAddictionStatus();
                            }
                        } else {
                            checkAntiAddictionStatus();
                        }
                    } else {
                        // 登录阶段和角色登录，不进行抖音授权
                        checkAntiAddictionStatus();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failed fetch still continues, using whatever real-name status is already
                // cached.
                LogCoreUtils.logDeviceAntiAddiction("updateDeviceAntiAddiction error , errorCode = " + code + " , errorMsg = " + message);
                checkAntiAddictionStatus();
            }
        });
    }

    private void showDouYinAuthorization() {
        // Each outcome here, including an unsupported device or the user declining, ends in
        // checkAntiAddictionStatus, so the flow continues whichever way the user goes.
        ActivityUtils.runOnTopActivity(new ActivityUtils.TopActivityAction() {
            @Override
            public void run(final Activity activity) {
                if (OauthManager.init().isSupportDouYinAuthorization(activity)) {
                    RealNameLogEvent.deviceRealNameDouYinWindowShowBeiDong();
                    //展示抖音快捷授权弹窗
                    DyQuickAuthSelectFragment.show(GameOptionConfig.GameOption.AntiAddiction.IdentifyConfig.getAwemeIdentifyDialogText(), new DyAuthSelectCallback() {
                        @Override
                        public void useDyAuth() {
                            OauthManager.init().dyRealName(activity, null, null, new DyRealNameCallback() {
                                @Override
                                public void onSuccess(DyRealNameEntity data) {
                                    // The cache is updated before globalRealNameSuccess and
                                    // checkAntiAddictionStatus so that the check sees the new
                                    // Douyin result.
                                    RealNameStatus.CachedStatus.setRealNameValid(data.has_identify_validated);
                                    RealNameStatus.CachedStatus.setAdult(data.is_adult);
                                    RealNameAdultStore.setAdult(data.is_adult);
                                    LGRealNameManagerImpl.getInstance().globalRealNameSuccess(data.has_identify_validated, data.is_adult, null);
                                    checkAntiAddictionStatus();
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    LogCoreUtils.logDyAuthorization("device dyRealName onFail code = " + code + "---message = " + message);
                                    checkAntiAddictionStatus();
                                }
                            });
                        }

                        @Override
                        public void noUseDyAuth() {
                            checkAntiAddictionStatus();
                        }
                    });
                } else {
                    checkAntiAddictionStatus();
                }
            }
        });
    }

    private void checkAntiAddictionStatus() {
        LogCoreUtils.logDeviceAntiAddiction("checkDeviceAntiAddiction start");
        // 刷新本地认证用户的防沉迷状态
        boolean isRealNameValid = RealNameStatus.CachedStatus.isRealNameValid();
        boolean isAdult = RealNameStatus.CachedStatus.isAdult();
        // 如果已实名 且 已成年, 不打防沉迷时间
        if (isRealNameValid && isAdult) {
            LogCoreUtils.logDeviceAntiAddiction("checkDeviceAntiAddiction user is adult");
            notifyAllowed();
            return;
        }
        if (!isRealNameValid) {
            // 如果未实名, 执行实名弹窗过程
            if (GameOptionConfig.GameOption.AntiAddiction.Device.isShowRealNameWindowAuto() && !hasShownRealNameWindow) {
                LogCoreUtils.logDeviceAntiAddiction("checkDeviceAntiAddiction show real name auto");
                hasShownRealNameWindow = true;
                RealNameManager.showRealNameWindow(100, new LGRealNameCallback() {
                    @Override
                    public void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo realNameRewardInfo) {
                        LogCoreUtils.logDeviceAntiAddiction("checkDeviceAntiAddiction show real name auto success isRealNameValid = " + isRealNameValid + " , isAdult = " + isAdult);
                        if (isRealNameValid && isAdult) {
                            // 如果已成年, 不打防沉迷时间
                            notifyAllowed();
                        } else {
                            // 如果未成年或者实名未通过, 继续执行统计在线时长逻辑
                            updateAntiAddictionTime();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        updateAntiAddictionTime();
                    }
                });

            } else {
                updateAntiAddictionTime();
            }
        } else {
            // 刷新防沉迷时间
            updateAntiAddictionTime();
        }
    }

    private void updateAntiAddictionTime() {
        LogCoreUtils.logDeviceAntiAddiction("updateAntiAddictionTime start");
        // 刷新本地防沉迷时间
        CoreNetClient.post(CoreUrls.RealName.URL_GET_ANTI_ADDICTION_INFO)
                .param("type", "DEVICE")
                .param("app_id", AppIdManager.lgAppID())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        LogCoreUtils.logDeviceAntiAddiction("updateAntiAddictionTime error code = " + response.code() + " msg = " + response.message());
                        // On failure the stored info is reused, with serverTime set from the local
                        // clock in seconds and id set to the current device id.
                        AntiAddictionInfo info = AntiAddictionConfig.Device.info();
                        info.serverTime = System.currentTimeMillis() / 1000;
                        info.id = AppLogManager.getInstance().getDid();
                        AntiAddictionConfig.Device.update(info);
                        checkMinorLimit();
                    }

                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        AntiAddictionInfo info = new AntiAddictionInfo();
                        // Fresh info is parsed with the response's server time in seconds and the
                        // device id, and it replaces the stored copy.
                        info.parse(response.data, response.serverTimestampS, AppLogManager.getInstance().getDid());
                        AntiAddictionConfig.Device.update(info);
                        LogCoreUtils.logDeviceAntiAddiction("updateAntiAddictionTime success remainingTime = " + info.remainingTime);
                        checkMinorLimit();
                    }
                });
    }

    /**
     * 检查当前限制条件，决定是否开始防沉迷倒计时
     */
    private void checkMinorLimit() {
        LogCoreUtils.logDeviceAntiAddiction("checkAntiAddictionTime");
        // 如果用户本人是未成年人，则不需要防沉迷的判断条件，直接弹窗防沉迷弹窗
        if (AntiAddictionConfig.Device.info().isInMinorLimit) {
            LogCoreUtils.logDeviceAntiAddiction("isInMinorLimit = true, show AntiAddictionFragment");
            showAntiAddictionFragment();
            return;
        }
        // 没有被决定时（未实名或未成年的未实名），判断未成年防沉迷
        checkTeenageAntiAddiction();
    }

    /**
     * Decides the countdown from the cached status. Verified adults are allowed; everyone else
     * uses the stored remaining time, and an unverified device whose time is used up gets one
     * real-name window.
     */
    private void checkTeenageAntiAddiction() {
        if (RealNameStatus.CachedStatus.isRealNameValid()) {
            if (RealNameStatus.CachedStatus.isAdult()) {
                LogCoreUtils.logDeviceAntiAddiction("checkTeenageAntiAddiction is Adult");
                notifyAllowed();
                return;
            }
            // 真正计算设备防沉迷的地方
            int remainingTime = AntiAddictionConfig.Device.remainTime() * 60;
            if (remainingTime == 0) {
                LogCoreUtils.logDeviceAntiAddiction("checkTeenageAntiAddiction is no Adult, remainingTime==0");
                showAntiAddictionFragment();
            } else {
                LogCoreUtils.logDeviceAntiAddiction("checkTeenageAntiAddiction is no Adult, remainingTime = " + remainingTime);
                // The countdown starts before the allowed report, so the timer is already running
                // when the callback learns the result.
                startAntiAddiction(remainingTime);
                notifyAllowed();
            }
        } else {// 未实名先弹实名，如果还未实名则执行防沉迷逻辑, 如果实名通过了, 成年人没有防沉迷时间
            int remainingTime = AntiAddictionConfig.Device.remainTime() * 60;
            if (remainingTime == 0) {
                // The flag ends the retry. After the window, its success callback re-enters this
                // method, and if the device is still unverified with no time left, the flag is
                // already set, so the page is shown instead of a second window.
                if (hasShownRealNameWindow) {
                    showAntiAddictionFragment();
                } else {
                    hasShownRealNameWindow = true;
                    RealNameManager.showRealNameWindow(105, new LGRealNameCallback() {
                        @Override
                        public void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo realNameRewardInfo) {
                            checkTeenageAntiAddiction();
                        }

                        @Override
                        public void onFail(int code, String message) {
                            showAntiAddictionFragment();
                        }
                    });
                }
            } else {
                startAntiAddiction(remainingTime);
                notifyAllowed();
            }
        }
    }

    @Override
    protected void antiAddictionFinished() {
        // 再校验一遍(在先成年后实名的情况下, 成年时间到不应弹防沉迷弹窗)
        if (RealNameStatus.CachedStatus.isRealNameValid() && RealNameStatus.CachedStatus.isAdult()) {
            return;
        }
        // This is only reached when the countdown ends with the app in the foreground, so the page
        // appears while the app is visible.
        showAntiAddictionFragment();
        AntiAddictionConfig.Device.triggerAnti();
    }

    private void showAntiAddictionFragment() {
        AntiAddictionFragment.show();
        if (resultCallback != null) {
            resultCallback.onTriggerAntiAddictionResult(2);
        }
    }

    private void notifyAllowed() {
        if (resultCallback != null) {
            resultCallback.onTriggerAntiAddictionResult(1);
        }
    }

    @Override
    public void setLGAntiAddictionGlobalCallback(LGAntiAddictionResultCallback resultCallback) {
        // Replaces any earlier callback; later reports from flows already under way go to the new
        // one, because each report reads this field when it fires.
        this.resultCallback = resultCallback;
    }
}
