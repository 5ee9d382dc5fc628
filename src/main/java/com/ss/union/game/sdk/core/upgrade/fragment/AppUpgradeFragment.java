/*
 * show packs the texts and forceUpdate into the arguments, keeps the callback in a field and
 * displays the window, which is cancelable only when not forced. initArgument reads the values
 * back, initView finds the views, initData fills them and hides cancel for a forced prompt, and
 * initListener wires both buttons. Every path to an answer (confirm, cancel, or the back key) goes
 * through answer, and its answered flag lets only the first one reach the callback.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.upgrade.callback.UpgradeCallback;

/**
 * The upgrade prompt: title, content, version, an upgrade button that opens the download URL in
 * the system browser, and a cancel button only when the upgrade is not forced. A forced prompt
 * stays on screen after the upgrade button, so the old version cannot be played on.
 * The callback is answered once.
 */
public class AppUpgradeFragment extends BaseFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_DOWNLOAD_URL = "download_url";
    private static final String KEY_VERSION = "version";
    private static final String KEY_FORCE_UPDATE = "force_update";

    private String title;
    private String content;
    private String downloadUrl;
    private String version;
    private boolean forceUpdate;
    private UpgradeCallback callback;
    private boolean answered;

    private TextView titleView;
    private TextView contentView;
    private TextView versionView;
    private View confirmButton;
    private View cancelButton;

    public static void show(String title, String content, String downloadUrl, String version,
                            boolean forceUpdate, UpgradeCallback callback) {
        AppUpgradeFragment fragment = new AppUpgradeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_DOWNLOAD_URL, downloadUrl);
        args.putString(KEY_VERSION, version);
        args.putBoolean(KEY_FORCE_UPDATE, forceUpdate);
        fragment.setArguments(args);
        fragment.callback = callback;
        // A forced prompt is shown as not cancelable, so it depends on its own buttons and
        // onBackPressed.
        new OperationBuilder(fragment).cancelable(!forceUpdate).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_app_upgrade";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle == null) {
            // With no arguments nothing is read and false is returned.
            return false;
        }
        title = bundle.getString(KEY_TITLE);
        content = bundle.getString(KEY_CONTENT);
        downloadUrl = bundle.getString(KEY_DOWNLOAD_URL);
        version = bundle.getString(KEY_VERSION);
        // A missing key reads as false, which gives a non-forced prompt with a cancel button.
        forceUpdate = bundle.getBoolean(KEY_FORCE_UPDATE);
        return true;
    }

    @Override
    protected void initView() {
        titleView = findViewById("lg_upgrade_title");
        contentView = findViewById("lg_upgrade_content");
        versionView = findViewById("lg_upgrade_version");
        confirmButton = findViewById("lg_upgrade_confirm");
        cancelButton = findViewById("lg_upgrade_cancel");
    }

    @Override
    protected void initData() {
        // Null texts are shown as empty. The version line is the label followed by the version, so
        // a null version leaves only the label.
        titleView.setText(title == null ? "" : title);
        contentView.setText(content == null ? "" : content);
        versionView.setText(ResourceUtils.getString("lg_upgrade_version_label", "") + (version == null ? "" : version));
        cancelButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCoreUtils.logUpgrade("upgrade confirmed, open " + downloadUrl);
                AppUtils.openSystemBrowser(downloadUrl);
                // A forced prompt stays open, so each further tap opens the browser again, but the
                // callback is answered only on the first tap.
                if (!forceUpdate) {
                    close();
                }
                // Answers after the browser was opened and, when not forced, after close.
                answer(true);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogCoreUtils.logUpgrade("upgrade cancelled");
                // Cancel exists only on a non-forced prompt, so it can always close the window.
                close();
                answer(false);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean onBackPressed() {
        if (forceUpdate) {
            // A forced upgrade cannot be dismissed.
            return true;
        }
        // The back key closes a non-forced prompt: answer it as a cancel.
        answer(false);
        return false;
    }

    private void answer(boolean confirm) {
        // With a null callback nothing is answered, and answered stays false.
        if (answered || callback == null) {
            return;
        }
        // Set before calling out, so a re-entrant tap from the callback cannot answer twice.
        answered = true;
        if (confirm) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
