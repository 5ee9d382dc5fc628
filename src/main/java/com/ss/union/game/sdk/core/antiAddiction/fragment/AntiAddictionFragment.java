package com.ss.union.game.sdk.core.antiAddiction.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;

/**
 * The anti-addiction block window: tells the player that play is not allowed now and offers only
 * a button that leaves the game (finishes the top activity). It cannot be dismissed otherwise.
 * When shown it tells the game through {@link LGRealNameManagerImpl#globalAntiAddiction()}.
 */
public class AntiAddictionFragment extends BaseFragment {

    private TextView messageView;
    private View exitButton;

    public static void show() {
        LogCoreUtils.logAntiAddiction("show AntiAddictionFragment");
        // cancelable(false) stops taps outside from closing the window. With onBackPressed below,
        // the exit button is the only way to leave it.
        new OperationBuilder(new AntiAddictionFragment()).cancelable(false).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_anti_addiction";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        messageView = findViewById("lg_anti_addiction_message");
        exitButton = findViewById("lg_anti_addiction_exit");
    }

    @Override
    protected void initData() {
        messageView.setText(ResourceUtils.getString("lg_anti_addiction_block_message", ""));
        // The window is on screen now: tell the game.
        LGRealNameManagerImpl.getInstance().globalAntiAddiction();
    }

    @Override
    protected void initListener() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitGame();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean onBackPressed() {
        // The back key must not close the block window.
        return true;
    }

    private void exitGame() {
        LogCoreUtils.logAntiAddiction("AntiAddictionFragment: leave the game");
        // The activity is read before close(), so the one finished is the activity that was on top
        // while the window was up.
        Activity top = ActivityUtils.getTopActivity();
        close();
        // With no top activity only the window closes and the game keeps running.
        if (top != null) {
            top.finish();
        }
    }
}
