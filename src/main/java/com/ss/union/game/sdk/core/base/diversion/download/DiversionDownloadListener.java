package com.ss.union.game.sdk.core.base.diversion.download;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.download.DownloadManager;
import com.ss.union.game.sdk.common.download.GameDownloadInfo;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reports the game downloads started from the diversion page: {@link #trackDownload} remembers a url, and when
 * its download completes the event {@value #EVENT_DOWNLOAD_FINISH} (params {@code download_url},
 * {@code package}) is sent and the url forgotten. Downloads the page did not start are ignored.
 */
public class DiversionDownloadListener implements DownloadManager.DownloadCompletedListener {

    public static final String EVENT_DOWNLOAD_FINISH = "ohayoo_sdk_diversion_download_finish";

    /**
     * Each single add and remove is atomic across threads.
     */
    private final Set<String> trackedUrls = Collections.synchronizedSet(new HashSet<String>());

    public void trackDownload(String url) {
        // Null or empty urls are never tracked, so the set holds no null.
        if (!TextUtils.isEmpty(url)) {
            trackedUrls.add(url);
        }
    }

    @Override
    public void onDownloadCompleted(GameDownloadInfo info) {
        // remove() is false for untracked or already reported urls, so each tracked url reports
        // once. Tracking it twice before completion still gives one event.
        if (info == null || !trackedUrls.remove(info.url)) {
            return;
        }
        LogCoreUtils.logDiversionDownload("download finished: " + info.url);
        Map<String, String> params = new HashMap<>();
        params.put("download_url", info.url);
        // A null package name is sent as an empty string.
        params.put("package", info.packageName == null ? "" : info.packageName);
        PageStater.onEvent(EVENT_DOWNLOAD_FINISH, params);
    }
}
