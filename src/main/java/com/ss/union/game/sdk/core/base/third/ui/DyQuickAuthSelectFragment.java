/*
 * Dialog fragment for choosing whether to do the real name through Douyin authorization. show puts
 * the text in the arguments bundle and the callback in a field, then opens the dialog with
 * OperationBuilder. initArgument reads the text back and initView shows it, falling back to a
 * string resource when the text is empty. Both buttons and the back key go through answer, which
 * closes the window and calls the callback at most once.
 */
package com.ss.union.game.sdk.core.base.third.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.third.callback.DyAuthSelectCallback;

/**
 * Offers a real name through Douyin authorization: the game options' dialog text and two buttons,
 * use Douyin or not. Either choice (the back key counts as "not") closes the window and is told
 * to the callback once.
 */
public class DyQuickAuthSelectFragment extends BaseFragment {
    private static final String ARG_TEXT = "text";

    private String text;
    private DyAuthSelectCallback callback;
    private boolean answered;

    public static void show(String text, DyAuthSelectCallback callback) {
        DyQuickAuthSelectFragment fragment = new DyQuickAuthSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEXT, text);
        fragment.setArguments(bundle);
        // The callback lives only in this instance, not in the arguments, so a fragment the system
        // recreates has none; answer then just closes the window.
        fragment.callback = callback;
        new OperationBuilder(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_dy_quick_auth_select";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        text = arguments.getString(ARG_TEXT);
        return true;
    }

    @Override
    protected void initView() {
        TextView textView = findViewById("lg_dy_auth_select_text");
        // Null or empty text, including a missing argument, falls back to the default resource
        // string.
        if (TextUtils.isEmpty(text)) {
            text = ResourceUtils.getString("lg_dy_auth_select_default_text", "");
        }
        textView.setText(text);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_dy_auth_select_use").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        findViewById("lg_dy_auth_select_not_use").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean onBackPressed() {
        // Back counts as choosing not to use Douyin, so the caller still gets an answer.
        answer(false);
        return true;
    }

    /**
     * The answered flag stops a second tap, or a back press after a tap, from calling the callback
     * again; the window is closed before the callback runs.
     */
    private void answer(boolean useDyAuth) {
        if (answered) {
            return;
        }
        answered = true;
        close();
        if (callback == null) {
            return;
        }
        if (useDyAuth) {
            callback.useDyAuth();
        } else {
            callback.noUseDyAuth();
        }
    }
}
