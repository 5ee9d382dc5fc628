/*
 * A flow step that initialises CGSDKManager with the app id, the channel, and the log manager's
 * did, iid and user id. It is skipped at stages 1 and 2. When the service config disables it, only
 * a log line is written.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.cgsdk.CGSDKManager;

public class CGSdkInitItem extends FlowItem {
    @Override
    public void doIt() {
        if (ConfigManager.AppConfig.currentGameStage() == 1 || ConfigManager.AppConfig.currentGameStage() == 2) {
            finish();
            return;
        }

        // 线上关闭CGSDK接口配置信息
        if (SdkServiceConfig.getDefault().serviceComponentConfig.cgSdkDisabled) {
            LogCoreUtils.log("code = 200002---msg = 线上关闭CGSDK");
        } else {
            // The ids are read at call time, so they are whatever the log manager holds when this
            // step runs.
            CGSDKManager.init(AppIdManager.apAppID(), ConfigManager.AppConfig.appChannel(), AppLogManager.getInstance().getDid(), AppLogManager.getInstance().getIid(), AppLogManager.getInstance().getUserID());
        }
        finish();
    }

    @Override
    public String toString() {
        return "CGSdkInit";
    }
}
