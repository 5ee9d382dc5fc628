/*
 * Shows a debug dialog listing converted errors in an expandable list, with one group per error
 * taken from the error convert service. show() ignores repeated taps and opens the fragment
 * through OperationBuilder. initView finds the views and makes the container square after layout.
 * initData builds the adapter, and initListener wires the close button and the group arrows.
 * loadData toggles the empty view, attaches the adapter and expands every group, so it depends on
 * initData having already created the adapter.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.adapter.ErrorCodeAdapter;

public class ErrorCodeListFragment extends BaseFragment {
    private ErrorCodeAdapter adapter;
    private ExpandableListView listView;
    private View closeView;
    private View emptyView;

    /**
     * Static, so the 500 ms guard in show() holds across fragment instances; it starts at 0, so
     * the first call always passes.
     */
    private static long lastClickTime;

    /**
     * 显示ErrorCodeListFragment的方法
     */
    public static void show() {
        // 如果按钮在500ms内重复点击，则无效
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            ErrorCodeListFragment fragment = new ErrorCodeListFragment();
            OperationBuilder builder = new OperationBuilder(fragment);
            builder.show();
        }
    }

    private View container;

    @Override
    protected void initView() {
        listView = findViewById("lg_error_code_list_view");
        listView.setGroupIndicator(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        container = findViewById("lg_error_code_fragment_container_layout");
        // Posted so it runs after the container is laid out and has layout params; on a 1080x2340
        // screen, for example, both sides become 1080, a square that fits the shorter edge.
        container.post(new Runnable() {
            @Override
            public void run() {
                int width = UIUtils.getScreenWidth();
                int height = UIUtils.getScreenHeight();

                int r = Math.min(width, height);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = r;
                params.width = r;
                container.setLayoutParams(params);
            }
        });
        closeView = findViewById("lg_error_code_fragment_close");
        emptyView = findViewById("lg_error_code_content_empty_layout");
    }

    @Override
    protected void initData() {
        adapter = new ErrorCodeAdapter();
    }

    @Override
    protected void initListener() {
        // 关闭按钮点击事件监听
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // 展开按钮点击事件监听
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                ImageView moreView = view.findViewById(ResourceUtils.getIdByName("lg_error_code_load_more_iv"));
                // The state is read before the default toggle happens, so a group that is
                // currently expanded and about to collapse gets rotation 0, and a collapsed one
                // about to expand gets 180.
                if (listView.isGroupExpanded(groupPosition)) {
                    moreView.setRotation(0);
                } else {
                    moreView.setRotation(180);
                }
                // Returning false leaves the actual expand or collapse to ExpandableListView.
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // The empty layout replaces the list when the service holds no errors.
        if (adapter.getGroupCount() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
        expandAllGroups();
    }

    /**
     * 展开所有组方法
     */
    private void expandAllGroups() {
        // Read once before the loop, while every group is still collapsed, so this visible-item
        // count equals the group count and expanding inside the loop does not move the bound.
        int groupCount = listView.getCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    protected String getLayoutId() {
        return "lg_list_fragment_error_code";
    }

    @Override
    protected boolean initArgument(Bundle data) {
        // No arguments are needed, so setup always proceeds.
        return true;
    }
}
