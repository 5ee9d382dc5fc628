/*
 * A flow step that reads the local config, then sets up VDNSUtils, VTncUtils and
 * GameDownloadManager using the global context and sdkDemoAid.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.net.dns.VDNSUtils;
import com.ss.union.game.sdk.common.net.tnc.VTncUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;

public class CoreBaseAfterPermissionInitItem extends FlowItem {

    @Override
    public void doIt() {
        // The calls after this one get their context from GlobalApplicationUtils, which is given a
        // context in GameSdkCoreInit.init.
        LocalConfigManager.readLocalConfig();
        VDNSUtils.init(GlobalApplicationUtils.getContext(), AppIdManager.sdkDemoAid());
        VTncUtils.init(GlobalApplicationUtils.getContext(), AppIdManager.sdkDemoAid());
        GameDownloadManager.init(GlobalApplicationUtils.getApplication());
        finish();
    }

    @Override
    public String toString() {
        return "CoreBaseAfterPermissionInit";
    }
}
