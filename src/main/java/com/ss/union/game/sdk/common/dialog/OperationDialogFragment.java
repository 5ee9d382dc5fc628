package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The SDK window: a full-screen DialogFragment over the activity whose pages (BaseFragments)
 * live in its child fragment manager. The first page fills the window; navigation() adds a page
 * on top (the one below is hidden), back() pops it, and popping the first page closes the
 * window. The back key asks the top page's onBackPressed() first, then pops a page, and closes
 * the window at the first page only when it is cancelable.
 */
public class OperationDialogFragment extends DialogFragment {

    private static final String TAG = "lg_operation_dialog";

    /**
     * Kept in a field, not in the arguments: a window the framework recreates has no first page.
     */
    private BaseFragment firstPage;
    private boolean windowCancelable;
    private int containerId;

    static OperationDialogFragment newInstance(BaseFragment firstPage, boolean cancelable) {
        OperationDialogFragment dialog = new OperationDialogFragment();
        dialog.firstPage = firstPage;
        dialog.windowCancelable = cancelable;
        return dialog;
    }

    void showOn(Activity activity) {
        // Also covers the dialog's own cancel paths. The back key itself is consumed by the key
        // listener in onCreateDialog and handled by onBackKey.
        setCancelable(windowCancelable);
        // Allowing state loss lets the window show after the activity saved its state. Such a
        // window is not restored.
        activity.getFragmentManager().beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up but acted on only at ACTION_UP, so one
                // press is handled once.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onBackKey();
                }
                return true;
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full-screen, transparent window with the activity dimmed to half behind it.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
            applyStatusBar(window);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The id is generated once and reused when the view is recreated, so child pages keep
        // finding their container.
        if (containerId == 0) {
            containerId = View.generateViewId();
        }
        root.setId(containerId);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips the add when the view is recreated and the first page is already in the child
        // manager.
        if (firstPage != null && !firstPage.isAdded()) {
            getChildFragmentManager().beginTransaction().add(containerId, firstPage).commitAllowingStateLoss();
        }
    }

    /** Adds a page on top of the current one. */
    void push(BaseFragment page) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment top = fm.findFragmentById(containerId);
        if (top != null) {
            // Only the new page stays visible; popping the back stack entry undoes the hide.
            transaction.hide(top);
        }
        // Only pushed pages go on the back stack, so a count of 0 means the first page is on top.
        transaction.add(containerId, page).addToBackStack(null).commitAllowingStateLoss();
    }

    /** Removes the top page; at the first page closes the window. */
    void pop() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            closeWindow();
        }
    }

    /** Closes the window and all its pages. */
    void closeWindow() {
        // A window that was never added or is already detached has no fragment manager and is left
        // alone.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    private void onBackKey() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment top = fm.findFragmentById(containerId);
        // The top page gets the first say; true stops all default handling.
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (windowCancelable) {
            closeWindow();
        }
    }

    // The first page decides whether the status bar stays visible and how its icons are drawn.
    private void applyStatusBar(Window window) {
        // Read once when the dialog is created, from the first page only; later pages do not
        // change the window's status bar.
        if (firstPage == null || !firstPage.isShowStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        // Translucent status lets content draw under the bar, which is what fitStatusBar
        // compensates for.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (firstPage.isStatusBarDarkMode()) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
