/*
 * show puts the tips into the arguments, keeps the callback in a field and displays the window
 * through OperationBuilder. The close button and the back key both go through closeReminder, so
 * either one ends the window the same way. The closed flag lets closeReminder run only once, so
 * the callback hears close once.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameReminderCallback;

/**
 * Tells the player that this device's real name is linked from another account (the server's
 * link tips); its close button closes the window and tells the callback.
 */
public class RealNameReminderFragment extends BaseFragment {
    private static final String ARG_LINK_TIPS = "link_tips";

    private String linkTips;
    private LGRealNameReminderCallback callback;
    private boolean closed;

    public static void show(String linkTips, LGRealNameReminderCallback callback) {
        RealNameReminderFragment fragment = new RealNameReminderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LINK_TIPS, linkTips);
        fragment.setArguments(bundle);
        fragment.callback = callback;
        new OperationBuilder(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_reminder";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // A missing tips string is shown as empty text.
        linkTips = arguments.getString(ARG_LINK_TIPS, "");
        return true;
    }

    @Override
    protected void initView() {
        TextView tipsView = findViewById("lg_real_name_reminder_tips");
        tipsView.setText(linkTips);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_real_name_reminder_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeReminder();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean onBackPressed() {
        // The back key acts exactly like the close button and is always consumed.
        closeReminder();
        return true;
    }

    private void closeReminder() {
        if (closed) {
            return;
        }
        // Set before closing, so a repeated tap or a back press during closing does not call the
        // callback again.
        closed = true;
        close();
        // The callback is told only after close() has been called, and it is skipped when null.
        if (callback != null) {
            callback.close();
        }
    }
}
