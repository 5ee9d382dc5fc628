package com.ss.union.game.sdk.common.download;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.LGExecutor;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads game packages (apk) for the SDK's pages.
 * <p>
 * A caller first {@link #bind}s a download id to a url and package, then calls {@link #download} with that id.
 * The file is fetched with HttpURLConnection on a background thread into
 * {@code <external files dir, else files dir>/downloads/<package>.apk}; the status is kept in a
 * {@link GameDownloadInfo}. When done, the {@link DownloadManager} listeners are told on the main thread and,
 * while auto-install is on, the system installer is opened for the file through the SDK's FileProvider
 * ({@link #FILE_PROVIDER_AUTHORITY}, paths in res/xml/lg_file_paths.xml).
 */
public class GameDownloadManager {

    /** Authority of LGCommonFileProvider in the manifest. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.ss.union.game.sdk.core.fileprovider";

    /** Folder under the external files dir (else the files dir) that holds downloaded packages. */
    public static final String DOWNLOAD_DIR = "downloads";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private static final String TAG = "GameDownloadManager";

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * Keyed by download id; several ids may be bound to the same url.
     */
    private static final Map<Long, GameDownloadInfo> INFOS = new ConcurrentHashMap<>();

    private static volatile Application application;

    private static volatile boolean autoInstall;

    /** Makes downloads available in this app; {@code init(null)} takes them away again. */
    public static void init(Application app) {
        application = app;
    }

    /** True once {@link #init} ran: downloads can then be made in the app. */
    public static boolean hasDownloadComponent() {
        return application != null;
    }

    /**
     * The download state for a url, or null when nothing was bound to it. A "downloaded" package whose file
     * has since been removed goes back to idle, so it can be downloaded again.
     */
    public static GameDownloadInfo getDownloadInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // When several ids share the url, the map's iteration order picks which state is returned.
        for (GameDownloadInfo info : INFOS.values()) {
            if (url.equals(info.url)) {
                // Locks the same monitor as download(), so the reset cannot interleave with its
                // status check.
                synchronized (info) {
                    if (info.status == GameDownloadInfo.STATUS_DOWNLOADED
                            && (info.filePath == null || !new File(info.filePath).isFile())) {
                        info.status = GameDownloadInfo.STATUS_IDLE;
                        info.filePath = null;
                    }
                }
                return info;
            }
        }
        return null;
    }

    /**
     * Binds a download id to the package's url and package name. appName, iconUrl and extra describe the
     * game for a download notification, which this downloader does not show.
     */
    public static void bind(Activity activity, long id, String url, String packageName, String appName,
            String iconUrl, Object extra) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.log(TAG, "bind ignored: empty url");
            return;
        }
        GameDownloadInfo info = INFOS.get(id);
        // Binding a new url starts a fresh state. Rebinding the same url keeps the status and
        // file, and updates only a non-empty package name.
        if (info == null || !url.equals(info.url)) {
            INFOS.put(id, new GameDownloadInfo(id, url, packageName));
        } else if (!TextUtils.isEmpty(packageName)) {
            info.packageName = packageName;
        }
    }

    /** Whether a finished download opens the system installer. */
    public static void setAutoInstall(Activity activity, boolean enable) {
        autoInstall = enable;
    }

    /**
     * Starts the download bound to {@code id}. sourceId, sourceValue, sourceGroup and sourceExtra are the
     * caller's reporting values and are not used here; a non-empty packageName replaces the bound one.
     * A download that is already running is not started twice; one already finished (file still present)
     * completes again at once.
     */
    public static void download(Activity activity, long id, long sourceId, long sourceValue,
            long sourceGroup, String sourceExtra, String packageName) {
        final GameDownloadInfo info = INFOS.get(id);
        if (info == null) {
            LogUtils.log(TAG, "download ignored: nothing bound to id " + id);
            return;
        }
        // The activity's application context is preferred; without an activity, init() must have
        // run.
        final Context context = activity != null ? activity.getApplicationContext() : application;
        if (context == null) {
            LogUtils.log(TAG, "download ignored: not initialised");
            return;
        }
        // Set before the fetch starts, so the new name decides the file name.
        if (!TextUtils.isEmpty(packageName)) {
            info.packageName = packageName;
        }
        boolean alreadyDownloaded = false;
        // Check and set happen under one lock, so concurrent calls start at most one fetch.
        synchronized (info) {
            if (info.status == GameDownloadInfo.STATUS_PENDING
                    || info.status == GameDownloadInfo.STATUS_DOWNLOADING) {
                return;
            }
            if (info.status == GameDownloadInfo.STATUS_DOWNLOADED && info.filePath != null
                    && new File(info.filePath).isFile()) {
                alreadyDownloaded = true;
            } else {
                info.status = GameDownloadInfo.STATUS_PENDING;
            }
        }
        if (alreadyDownloaded) {
            // Here completion runs on the calling thread, not through a post to the main thread.
            onCompleted(context, info);
            return;
        }
        LGExecutor.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(context, info);
            }
        });
    }

    private static void fetch(Context context, GameDownloadInfo info) {
        info.status = GameDownloadInfo.STATUS_DOWNLOADING;
        HttpURLConnection connection = null;
        File temp = null;
        try {
            File dir = downloadDir(context);
            File target = new File(dir, fileName(info));
            // Bytes go to "<name>.apk.tmp" and are renamed only when complete, so the .apk path
            // never holds a partial file.
            temp = new File(dir, target.getName() + ".tmp");
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Any non-2xx response is a failure.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The old file is deleted first, since renameTo may fail onto an existing file.
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            // Set before the post so the main-thread runnable sees the path.
            info.filePath = target.getAbsolutePath();
            // the status turns "downloaded" on the main thread, together with telling the listeners
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    info.status = GameDownloadInfo.STATUS_DOWNLOADED;
                    LogUtils.log(TAG, "downloaded " + info);
                    onCompleted(context, info);
                }
            });
        } catch (IOException | RuntimeException e) {
            // A failed fetch leaves FAILED, which download() retries. The partial temp file is
            // removed.
            info.status = GameDownloadInfo.STATUS_FAILED;
            if (temp != null) {
                temp.delete();
            }
            LogUtils.log(TAG, "download failed: " + info.url + " " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void onCompleted(Context context, GameDownloadInfo info) {
        DownloadManager.getInstance().notifyDownloadCompleted(info);
        // Auto-install is read when the download completes, not when it started.
        if (autoInstall) {
            install(context, new File(info.filePath));
        }
    }

    private static void install(Context context, File apk) {
        try {
            // getUriForFile throws for a file outside the provider's paths; that and a missing
            // installer are only logged.
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME_TYPE);
            // NEW_TASK is needed because the context may be the application context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtils.log(TAG, "cannot open the installer for " + apk + ": " + e);
        }
    }

    private static File downloadDir(Context context) throws IOException {
        // The external dir is null when external storage is unavailable.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, DOWNLOAD_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    private static String fileName(GameDownloadInfo info) {
        String name = info.packageName;
        if (TextUtils.isEmpty(name)) {
            name = "game_" + info.id;
        }
        // Characters other than letters, digits, '.', '_' and '-' become '_'. For example "my
        // game" gives "my_game.apk", and an empty name with id 42 gives "game_42.apk".
        return name.replaceAll("[^A-Za-z0-9._-]", "_") + ".apk";
    }
}
