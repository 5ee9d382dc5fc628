/*
 * A flow step that registers a listener for log id changes. It finishes only when an id change is
 * reported, after refreshing the stored adult flag and the device user info.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.applog.AppLogIdUpdateListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.realName.store.RealNameAdultStore;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;
import com.ss.union.game.sdk.core.vapp.VUserInfoManager;

public class AppLogIdChangeItem extends FlowItem {

    @Override
    public void doIt() {
        // doIt returns without finishing, so the flow stays on this step until the listener fires.
        AppLogManager.getInstance().registerIdUpdateListener(new AppLogIdUpdateListener() {
            @Override
            public void onIdChanged(String oldId, String newId) {
                refreshVUserOnIdChange(oldId, newId);
                finish();
            }
        });
    }

    private void refreshVUserOnIdChange(String oldId, String newId) {
        refreshRealNameUser();
        VUserInfoManager.refreshDeviceVUserInfo();
    }

    private void refreshRealNameUser() {
        User user = LGAccountDataUtil.getCurrentUserLocal();
        // A locally stored user updates the adult store from its own data; with no user, the
        // cached real-name adult status is written instead.
        if (user != null) {
            RealNameAdultStore.updateByUser(user);
        } else {
            RealNameAdultStore.setAdult(RealNameStatus.CachedStatus.isAdult());
        }
    }

    @Override
    public String toString() {
        return "AppLogInit";
    }
}
