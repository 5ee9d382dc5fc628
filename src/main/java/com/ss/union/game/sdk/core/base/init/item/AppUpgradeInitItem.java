/*
 * A flow step that shows an upgrade prompt from the cached app upgrade config and waits for the
 * user's answer. Stages 1 and 2, a missing config or an empty download url skip the prompt. The
 * time of the last prompt is kept in SPUtils, and the step finishes when the user confirms or
 * cancels.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.upgrade.callback.UpgradeCallback;
import com.ss.union.game.sdk.core.upgrade.record.UpgradeTipRecorder;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;

public class AppUpgradeInitItem extends FlowItem {

    /**
     * Holds the time of the last prompt in milliseconds, or -1 when none has been stored.
     */
    private static final String UPGRADE_TIME_KEY = "key_app_upgrade_tip_time";

    @Override
    public void doIt() {
        if (ConfigManager.AppConfig.currentGameStage() == 1 || ConfigManager.AppConfig.currentGameStage() == 2) {
            finish();
            return;
        }
        handleUpgradeConfig(GameOptionConfig.GameOption.AppUpgrade.mAppUpgradeConfig);
    }

    private void handleUpgradeConfig(GameSDKOption.AppUpgradeConfig config) {
        if (config == null || TextUtils.isEmpty(config.downloadUrl)) {
            finish();
            return;
        }

        // With the default -1 the check fails, so the first prompt always shows. A forced upgrade
        // shows on every run that reaches here, whatever time is stored.
        long upgradeTipTime = SPUtils.getInstance().getLong(UPGRADE_TIME_KEY, -1L);
        // a non-forced upgrade is prompted at most once per day
        if (!config.forceUpdate && upgradeTipTime >= 0 && DateUtils.isToday(upgradeTipTime)) {
            finish();
            return;
        }
        // The time is saved before the dialog opens, so a cancelled non-forced prompt is not shown
        // again that day.
        SPUtils.getInstance().put(UPGRADE_TIME_KEY, System.currentTimeMillis());
        UpgradeTipRecorder.record();
        AppUpgradeFragment.show(config.title, config.content,
                config.downloadUrl, config.version,
                config.forceUpdate, new UpgradeCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }
    @Override
    public String toString() {
        return "AppUpgradeInit";
    }
}
