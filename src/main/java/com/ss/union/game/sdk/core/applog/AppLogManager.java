package com.ss.union.game.sdk.core.applog;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over AppLog: reads its ids and tells id listeners. A listener registered after the
 * ids exist is told at once; one registered before is told when AppLogComponent reports them.
 */
public class AppLogManager {

    private static final String TAG = "AppLogManager";

    private final List<AppLogIdUpdateListener> listeners = new ArrayList<>();
    /**
     * The device id last passed to listeners by onIdsReady. It is null until then and guarded by
     * this.
     */
    private String lastDid;

    private AppLogManager() {
    }

    private static class InstanceHolder {
        static final AppLogManager INSTANCE = new AppLogManager();
    }

    public static AppLogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getDid() {
        return AppLog.getDid();
    }

    public String getIid() {
        return AppLog.getIid();
    }

    public String getUserID() {
        return AppLog.getUserUniqueID();
    }

    public void registerIdUpdateListener(AppLogIdUpdateListener listener) {
        if (listener == null) {
            return;
        }
        String did = AppLog.getDid();
        String oldId;
        synchronized (this) {
            listeners.add(listener);
            if (TextUtils.isEmpty(did)) {
                LogUtils.log(TAG, "ids not there yet, listener kept");
                return;
            }
            // oldId is null here when onIdsReady has not yet stored an id, even though AppLog
            // already has one.
            oldId = lastDid;
        }
        // The listener is called outside the lock, so it may call back into this manager.
        listener.onIdChanged(oldId, did);
    }

    /**
     * Called once AppLog has made or loaded its ids: tells every listener when the device id is
     * new or changed.
     */
    public void onIdsReady() {
        String did = AppLog.getDid();
        // An empty id tells no one. A later call with an id still reaches every kept listener.
        if (TextUtils.isEmpty(did)) {
            return;
        }
        String oldId;
        List<AppLogIdUpdateListener> copy;
        synchronized (this) {
            // The same id as last time tells no one, so repeated calls are harmless.
            if (did.equals(lastDid)) {
                return;
            }
            oldId = lastDid;
            lastDid = did;
            // A copy is taken so listeners run outside the lock and registering during the loop
            // cannot disturb the iteration.
            copy = new ArrayList<>(listeners);
        }
        LogUtils.log(TAG, "device id " + oldId + " -> " + did);
        for (AppLogIdUpdateListener listener : copy) {
            listener.onIdChanged(oldId, did);
        }
    }
}
