package com.ss.union.game.sdk.common.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners that want to hear when a game package download has finished; {@link GameDownloadManager}
 * tells them on the main thread.
 */
public class DownloadManager {

    /** Told on the main thread when a download has finished and its file is in place. */
    public interface DownloadCompletedListener {

        void onDownloadCompleted(GameDownloadInfo info);
    }

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Copy-on-write lets a listener unregister itself while being notified.
     */
    private final List<DownloadCompletedListener> listeners = new CopyOnWriteArrayList<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void registerDownloadCompletedListener(DownloadCompletedListener listener) {
        // The same listener is registered at most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterDownloadCompletedListener(DownloadCompletedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * GameDownloadManager calls this from its completion path.
     */
    void notifyDownloadCompleted(GameDownloadInfo info) {
        for (DownloadCompletedListener listener : listeners) {
            listener.onDownloadCompleted(info);
        }
    }
}
