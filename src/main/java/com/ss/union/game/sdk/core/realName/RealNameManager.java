/*
 * Chooses and shows the real-name dialog variant according to the game option config, and forwards
 * device status queries to RealNameApi. showRealNameWindow builds its fragment through
 * createRealNameFragment, which is also called directly by code that navigates an open dialog to
 * the fragment, so both paths get the same variant choice.
 */
package com.ss.union.game.sdk.core.realName;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig.GameOption;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.AwardRealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.NormalRealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.net.RealNameApi;

public class RealNameManager {

    /**
     * Passes straight to the network call, without the SDK initialisation check that
     * LGRealNameManagerImpl.fetchDeviceRealName adds.
     */
    public static void fetchDeviceRealName(CheckDeviceRealNameCallback callback) {
        RealNameApi.fetchDeviceInfo(callback);
    }

    /**
     * Always passes hasClose true, so windows opened this way can be closed.
     */
    public static void showRealNameWindow(int fromType, LGRealNameCallback callback) {
        new OperationBuilder(createRealNameFragment(
                fromType,
                true,
                callback
        )).show();
    }

    public static RealNameFragment createRealNameFragment(int fromType, boolean hasClose, LGRealNameCallback callback) {
        RealNameFragment realNameFragment = null;

        // With awards enabled, a non-empty banner selects the banner style: banner "x" gives style
        // 2 with the banner URL and banner name, while a null or empty banner gives style 1 with
        // the icon URL and plain award name.
        if (GameOption.IdentifyAward.awardEnable()) {
            // 创建实名奖励
            String awardName = GameOption.IdentifyAward.awardName();
            String awardIcon = GameOption.IdentifyAward.awardIcon();
            String awardBanner = GameOption.IdentifyAward.awardBanner();
            String bannerName = GameOption.IdentifyAward.awardNameForBanner();
            String awardCustomInfo = GameOption.IdentifyAward.awardCustomInfo();

            // 1: 图标样式, 2: banner 样式
            int identifyStyle = TextUtils.isEmpty(awardBanner) ?
                    1 :
                    2;

            String resUrl = TextUtils.isEmpty(awardBanner) ? awardIcon : awardBanner;
            String changedName = TextUtils.isEmpty(awardBanner) ? awardName : bannerName;

            realNameFragment = AwardRealNameFragment.newInstance(fromType, hasClose, identifyStyle, changedName, resUrl, awardCustomInfo, callback);

            LogCoreUtils.logRealName("award_enable 为true ,开启banner实名奖励弹窗");

        } else {
            // 创建普通实名
            String identifyStyle = GameOption.AntiAddiction.IdentifyConfig.getIdentifyStyle();

            int showIdentifyStyle;

            // Only the exact string default1 gives style 1; TextUtils.equals accepts null, so a
            // missing setting falls through to style 2.
            if (TextUtils.equals("default1", identifyStyle)) {
                showIdentifyStyle = 1;
                LogCoreUtils.logRealName("award_enable 为false  且 identify_style参数为 default1 普通样式实名奖励弹窗");
            } else {
                showIdentifyStyle = 2;
                LogCoreUtils.logRealName("award_enable 为false  且 identify_style参数为  default2 带国家认证的实名奖励弹窗");
            }

            realNameFragment = NormalRealNameFragment.newInstance(fromType, hasClose, showIdentifyStyle, callback);
        }

        return realNameFragment;
    }
}
