/*
 * Turns the server's config response into plain option objects: parse unwraps the body's "data"
 * object, and parseData starts from a fully defaulted GameSDKOption and overwrites only the fields
 * of each section it finds. Sections and keys are read with opt calls, so a missing one keeps its
 * default instead of throwing. Keys the parser does not ask for are ignored.
 */
package com.ss.union.game.sdk.core.base.config.service_config.bean;

import com.ss.union.game.sdk.core.base.config.ab_config.entity.AbConfigEntity;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentStatus;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.ExperimentType;
import com.ss.union.game.sdk.core.base.config.ab_config.entity.Group;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * The game options the server answers to the config request (body "data"): announcement,
 * anti-addiction, real-name, app upgrade, identify-award and A/B experiment settings. Missing
 * parts keep their defaults; realNameConfig and deviceConfig are never null after a parse.
 */
public class GameSDKOption {

    /**
     * Stays "" when there is no "announcement" object or it has no "url".
     */
    public String announcementUrl = "";
    /**
     * Created up front so readers need no null check; parseData writes into this instance.
     */
    public AntiAddictionConfig antiAddictionConfig = new AntiAddictionConfig();
    public RealNameConfig realNameConfig = new RealNameConfig();
    /**
     * Null when the server offers no upgrade.
     */
    public AppUpgradeConfig appUpgradeConfig;
    /**
     * Filled in place by parseData, so awardEnable stays false when "identify_award" is absent.
     */
    public IdentifyAwardConfig identifyAwardConfig = new IdentifyAwardConfig();
    /**
     * "ab_config": the experiments this install takes part in, by experiment.
     */
    public Map<ExperimentType, AbConfigEntity> abConfigs = new EnumMap<>(ExperimentType.class);

    /**
     * Parses a config response body; null when it has no "data" object.
     */
    public static GameSDKOption parse(JSONObject body) {
        // Both a null body and a body without a "data" object end as null, the second through
        // parseData(null).
        if (body == null) {
            return null;
        }
        return parseData(body.optJSONObject("data"));
    }

    /**
     * Parses the game-options object itself; null for null.
     */
    public static GameSDKOption parseData(JSONObject data) {
        if (data == null) {
            return null;
        }
        GameSDKOption option = new GameSDKOption();

        JSONObject announcement = data.optJSONObject("announcement");
        if (announcement != null) {
            // An announcement object without "url" still sets "".
            option.announcementUrl = announcement.optString("url", "");
        }

        JSONObject antiAddiction = data.optJSONObject("anti_addiction");
        if (antiAddiction != null) {
            JSONObject identifyConfig = antiAddiction.optJSONObject("identify_config");
            if (identifyConfig != null) {
                // Present identify_config sets both texts, "" for any key it lacks.
                option.antiAddictionConfig.awemeIdentifyDialogText = identifyConfig.optString("aweme_identify_dialog_text", "");
                option.antiAddictionConfig.identifyStyle = identifyConfig.optString("identify_style", "");
            }
            JSONObject device = antiAddiction.optJSONObject("device");
            if (device != null) {
                option.antiAddictionConfig.showRealNameWindowAuto = device.optBoolean("show_real_name_window_auto", false);
            }
        }

        JSONObject realName = data.optJSONObject("real_name");
        if (realName != null) {
            JSONObject device = realName.optJSONObject("device");
            if (device != null) {
                // Written into the deviceConfig that always exists; a "device" object without
                // "real_name_day" sets 0.
                option.realNameConfig.deviceConfig.realNameDay = device.optInt("real_name_day", 0);
            }
        }

        JSONObject upgrade = data.optJSONObject("app_upgrade");
        if (upgrade != null) {
            // Built only when "app_upgrade" is present, so null means no upgrade; an empty object
            // still counts as an offer with "" texts and forceUpdate false.
            AppUpgradeConfig config = new AppUpgradeConfig();
            config.title = upgrade.optString("title", "");
            config.content = upgrade.optString("content", "");
            config.downloadUrl = upgrade.optString("download_url", "");
            config.version = upgrade.optString("version", "");
            config.forceUpdate = upgrade.optBoolean("force_update", false);
            option.appUpgradeConfig = config;
        }

        JSONObject award = data.optJSONObject("identify_award");
        if (award != null) {
            // Reuses the default instance, so a missing key inside "identify_award" falls back to
            // false or "".
            IdentifyAwardConfig config = option.identifyAwardConfig;
            config.awardEnable = award.optBoolean("award_enable", false);
            config.awardName = award.optString("award_name", "");
            config.awardIcon = award.optString("award_icon", "");
            config.awardBanner = award.optString("award_banner", "");
            config.awardNameForBanner = award.optString("award_name_for_banner", "");
            config.awardCustomInfo = award.optString("award_custom_info", "");
        }

        // "ab_config": {"DY_REAL_NAME_EXPERIMENT": {"status": "OPEN", "group_name": "A"}}; another
        // status is CLOSE, another group none.
        JSONObject abConfig = data.optJSONObject("ab_config");
        if (abConfig != null) {
            // Walks the enum, not the JSON keys, so only names exactly matching an ExperimentType
            // are read and any other key is skipped.
            for (ExperimentType type : ExperimentType.values()) {
                JSONObject experiment = abConfig.optJSONObject(type.name());
                if (experiment != null) {
                    // The match is case-sensitive: "open" or a missing status (optString gives "")
                    // both give CLOSE.
                    ExperimentStatus status = ExperimentStatus.OPEN.name().equals(experiment.optString("status"))
                            ? ExperimentStatus.OPEN : ExperimentStatus.CLOSE;
                    // A "group_name" of "a" or "C" leaves the group null; the group is stored even
                    // for CLOSE.
                    Group group = null;
                    for (Group candidate : Group.values()) {
                        if (candidate.name().equals(experiment.optString("group_name"))) {
                            group = candidate;
                        }
                    }
                    // An experiment absent from "ab_config" gets no entry, and a missing
                    // "ab_config" leaves the map empty.
                    option.abConfigs.put(type, new AbConfigEntity(status, group));
                }
            }
        }
        return option;
    }

    /**
     * "app_upgrade": the upgrade the game offers.
     */
    public static class AppUpgradeConfig {
        public String title = "";
        public String content = "";
        public String downloadUrl = "";
        public String version = "";
        /**
         * False unless the server sends "force_update": true.
         */
        public boolean forceUpdate;
    }

    /**
     * "real_name".
     */
    public static class RealNameConfig {
        /**
         * Never null, so realNameConfig.deviceConfig can be read directly.
         */
        public DeviceConfig deviceConfig = new DeviceConfig();
    }

    /**
     * "real_name.device".
     */
    public static class DeviceConfig {
        /**
         * 0 when the server sends no "real_name_day".
         */
        public int realNameDay;
    }

    /**
     * "anti_addiction": identify_config texts and the device switch.
     */
    public static class AntiAddictionConfig {
        public String awemeIdentifyDialogText = "";
        public String identifyStyle = "";
        /**
         * False unless "anti_addiction.device" sends true.
         */
        public boolean showRealNameWindowAuto;
    }

    /**
     * "identify_award": the reward shown on the real-name window.
     */
    public static class IdentifyAwardConfig {
        /**
         * False when the section or key is missing.
         */
        public boolean awardEnable;
        public String awardName = "";
        public String awardIcon = "";
        public String awardBanner = "";
        public String awardNameForBanner = "";
        public String awardCustomInfo = "";
    }
}
