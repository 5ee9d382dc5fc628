package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * A page shown in an SDK window (OperationDialogFragment, opened with OperationBuilder). The page
 * inflates the layout named by getLayoutId(), then runs initArgument(arguments) (false closes the
 * window), initView, initData, initListener and loadData. Views are looked up by id name.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    /** Name of the page's layout resource. */
    protected abstract String getLayoutId();

    /** Reads the arguments (an empty Bundle when none were set); false closes the window. */
    protected abstract boolean initArgument(Bundle arguments);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page inflates its own layout even if initArgument then rejects it, so close() has a
        // view to take down with the window.
        rootView = inflater.inflate(ResourceUtils.getLayoutIdByName(getLayoutId()), container, false);
        Bundle arguments = getArguments();
        // Missing arguments become an empty Bundle, so initArgument implementations never see
        // null.
        if (!initArgument(arguments != null ? arguments : new Bundle())) {
            // The view is still returned after close(); the remaining init steps are skipped.
            close();
            return rootView;
        }
        initView();
        initData();
        initListener();
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes findViewById return null once the view is gone.
        rootView = null;
    }

    /**
     * The view with the given id name in this page, or null.
     */
    protected <T extends View> T findViewById(String name) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(ResourceUtils.getIdByName(name));
    }

    /**
     * Pops this page; at the window's first page the window closes.
     */
    protected void back() {
        // Outside an OperationDialogFragment, back() and close() both just remove this page from
        // its own fragment manager.
        OperationDialogFragment host = host();
        if (host != null) {
            host.pop();
        } else {
            removeSelf();
        }
    }

    /**
     * Closes the whole window with all its pages.
     */
    protected void close() {
        OperationDialogFragment host = host();
        if (host != null) {
            host.closeWindow();
        } else {
            removeSelf();
        }
    }

    /**
     * Shows the page on top of this one in the same window.
     */
    public void navigation(BaseFragment fragment) {
        OperationDialogFragment host = host();
        // Does nothing when this page is not in a window or the page is null.
        if (host != null && fragment != null) {
            host.push(fragment);
        }
    }

    /**
     * Asked first when the back key is pressed; true means the page handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether the window keeps the status bar visible (content is then laid out behind it). */
    protected boolean isShowStatusBar() {
        return false;
    }

    /** Whether the status bar icons are drawn dark, for light page backgrounds. */
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    /**
     * Adds the status bar height to the view's top padding when the status bar is shown, so the
     * view's content is not covered by it.
     */
    protected void fitStatusBar(View view) {
        if (view == null || !isShowStatusBar()) {
            return;
        }
        // The height comes from the platform's status_bar_height dimen; it is 0 when that resource
        // is not found. Each call adds the height again, so call it once per view.
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private OperationDialogFragment host() {
        // Only the direct parent counts as the host.
        Fragment parent = getParentFragment();
        return parent instanceof OperationDialogFragment ? (OperationDialogFragment) parent : null;
    }

    private void removeSelf() {
        // commitAllowingStateLoss lets the page be removed even after the activity has saved its
        // state.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
