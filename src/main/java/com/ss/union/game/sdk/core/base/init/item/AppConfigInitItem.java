/*
 * A flow step that posts device facts and the app id to the config endpoint and stores the game
 * options it gets back. The step finishes only inside the network callback, on error or on
 * success, so the flow waits for the response. Both outcomes first log the real-name window event.
 * Only success parses the body into GameSDKOption, updates GameOptionConfig and reports the device
 * real-name day.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

import org.json.JSONObject;

public class AppConfigInitItem extends FlowItem{
    @Override
    public void doIt() {
        requestAppConfig();
    }

    /**
     * CPU frequency goes from kHz to MHz and memory to MB by integer division, so 1,804,800 kHz is
     * sent as 1804 and 4,294,967,296 bytes as 4096.
     */
    private void requestAppConfig() {
        // 上报设备CPU主频
        int cpu_freq = DeviceUtils.getCPUMaxFreqKHz() / 1000;

        // 上报设备内存，MB为单位
        long ram_mem = DeviceUtils.getTotalMemory() / 1024 / 1024;

        RealNameLogEvent.reportRealNameAwardRequest(ConfigManager.PackageConfig.getPackageName());

        CoreNetClient.post(CoreUrls.URL_CONFIG)
                .param("sup_record_screen", "1")
                .param("ram_mem", ram_mem)
                .param("cpu_freq", cpu_freq)
                .param("appID", AppIdManager.lgAppID())
                .api(new ICoreNetCallback() {
                    @Override
                    public void onNetError(final ICoreNetRequest request, final CoreNetResponse response) {
                        // The raw callback arguments are cast to the JSONObject post types so the
                        // typed handlers below can read response.data.
                        handleError((ACoreRequestPost<JSONObject>) request, (CoreNetResponse<JSONObject, ACoreRequestPost<JSONObject>>) response);
                    }

                    @Override
                    public void onNetSuccess(final ICoreNetRequest request, final CoreNetResponse response) {
                        handleSuccess((ACoreRequestPost<JSONObject>) request, (CoreNetResponse<JSONObject, ACoreRequestPost<JSONObject>>) response);
                    }

                    public void handleError(ACoreRequestPost<JSONObject> request, CoreNetResponse<JSONObject, ACoreRequestPost<JSONObject>> response) {
                        super.onNetError(request, response);
                        RealNameLogEvent.onWindowCloseOrNotConfig();
                        // doIt never finishes by itself, so without this call an error would leave
                        // the flow stuck on this step.
                        finish();
                    }

                    public void handleSuccess(ACoreRequestPost<JSONObject> request, CoreNetResponse<JSONObject, ACoreRequestPost<JSONObject>> response) {
                        super.onNetSuccess(request, response);
                        RealNameLogEvent.onWindowCloseOrNotConfig();
                        // Whatever parse returns, null included, is passed to updateGameOption;
                        // the real-name day report below runs only for a non-null option.
                        GameSDKOption option = GameSDKOption.parse(response.data);
                        GameOptionConfig.GameOption.updateGameOption(option);
                        if (option != null) {
                            RealNameLogEvent.reportDeviceRealNameDay(option.realNameConfig.deviceConfig.realNameDay);
                        }
                        finish();
                    }
                });
    }


    @Override
    public String toString() {
        return "AppConfigInit";
    }
}
