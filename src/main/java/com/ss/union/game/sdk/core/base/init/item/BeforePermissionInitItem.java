/*
 * Init flow step that runs when the local config allows permission checks. It collects each
 * permission the app's manifest requests whose base protection level is dangerous, and asks for
 * them through PermissionFragment as an SDK request. The step finishes on every path: at once when
 * checks are off or nothing dangerous is requested, otherwise when the callback arrives. It
 * finishes whatever was granted or denied, so a refusal does not stop the flow.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the dangerous permissions the app's manifest requests (when permission checks are
 * allowed) and finishes on the answer, whatever it is.
 */
public class BeforePermissionInitItem extends FlowItem {
    @Override
    public void doIt() {
        if (!LocalConfigManager.canPermissionCheck()) {
            finish();
            return;
        }
        String[] permissions = dangerousManifestPermissions();
        if (permissions.length == 0) {
            finish();
            return;
        }
        // true marks this as the SDK's own request in PermissionFragment's log.
        PermissionFragment.requestPermissions(true, permissions, new LGRequestPermissionCallback() {
            @Override
            public void onRequestPermissionResult(List<String> grantedList, List<String> deniedList) {
                LogCoreUtils.logPermission("init permissions granted " + grantedList + ", denied " + deniedList);
                finish();
            }
        });
    }

    /**
     * Returns an empty array, not null, when the context or the package info is missing, so doIt
     * only has to test the length.
     */
    private static String[] dangerousManifestPermissions() {
        List<String> result = new ArrayList<>();
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return new String[0];
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return new String[0];
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    // protectionLevel mixes the base level with flag bits. Masking with
                    // PROTECTION_MASK_BASE keeps only the base level, so a dangerous permission
                    // that also carries flags still matches, while normal and signature
                    // permissions are dropped.
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                            == PermissionInfo.PROTECTION_DANGEROUS) {
                        result.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // a permission unknown to this device is not asked for
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
        return result.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return "BeforePermissionInit";
    }
}
