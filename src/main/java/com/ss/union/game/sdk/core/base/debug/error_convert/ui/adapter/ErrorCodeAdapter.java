/*
 * Feeds the error list dialog's expandable list from the error convert service, with one group per
 * ErrorInfo and at most one child under it. Group rows show the module name with an icon chosen by
 * module, and child rows show the converted code and message and open ErrorLogDetailFragment on
 * tap. The base class's holder hooks take and return Object, and each override here casts to the
 * matching holder type, so the create and bind hooks for each row kind must stay paired.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.BaseExpandableAdapter;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorLogDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodeAdapter extends BaseExpandableAdapter {
    /**
     * Replaced in the constructor by the service's own errCodeList reference, so the adapter reads
     * that list directly rather than a snapshot.
     */
    List<ErrorInfo> errors = new ArrayList<>();

    @Override
    protected void bindChildView(Object holder, View view, int groupPosition, int childPosition) {
        bindChildHolder((ChildViewHolder) holder, view, groupPosition, childPosition);
    }

    @Override
    protected void bindGroupView(Object holder, View view, int groupPosition) {
        bindGroupHolder((GroupViewHolder) holder, view, groupPosition);
    }

    @Override
    protected Object createChildViewHolder(View view) {
        return createChildHolder(view);
    }

    @Override
    protected Object createGroupViewHolder(View view) {
        return createGroupHolder(view);
    }

    public ErrorCodeAdapter() {
        errors = ErrorConvertServiceImpl.getErrorConvertService().errCodeList;
    }

    protected GroupViewHolder createGroupHolder(View view) {
        return new GroupViewHolder(view);
    }

    protected void bindGroupHolder(GroupViewHolder holder, View view, int position) {
        ErrorInfo errorInfo = errors.get(position);

        holder.moduleText.setText(errorInfo.module);
        // Modules are matched by exact name; any other module sets no icon, so the row keeps
        // whatever image its view already has.
        if ("初始化".equals(errorInfo.module)) {
            holder.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_init"));
        } else if ("广告".equals(errorInfo.module)) {
            holder.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_ad"));
        } else if ("登录".equals(errorInfo.module)) {
            holder.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_account"));
        } else if ("支付".equals(errorInfo.module)) {
            holder.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_pay"));
        }

    }

    protected ChildViewHolder createChildHolder(View view) {
        return new ChildViewHolder(view);
    }

    protected void bindChildHolder(ChildViewHolder holder, View view, final int groupPosition, int childPosition) {
        ErrorInfo errorInfo = errors.get(groupPosition);

        // Built at bind time and captured by the click listener below, so a tap shows the entry as
        // it was when the row was bound.
        final BehaviourCheckError error = BehaviourCheckError.obtain(
                "errorCode",
                errorInfo.module,
                errorInfo.convertErrorCode,
                errorInfo.errorMsg
        );

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the position against the shared list at click time, because the list
                // may have changed since the row was bound.
                if (ErrorCodeAdapter.this.errors != null && ErrorCodeAdapter.this.errors.size() > groupPosition) {
                    try {
                        // false gives the detail screen a back icon that returns here instead of
                        // closing the dialog.
                        ErrorLogDetailFragment.show(false, error, groupPosition);
                    } catch (Exception e) {
                        LogUtils.log("Error:", e.getMessage());
                    }
                }
            }
        });

        holder.iconView.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_fail"));
        holder.iconView.setColorFilter(Color.RED);
        // For example, code 1001 with message "timeout" shows as 错误码：1001 and 错误原因：timeout.
        holder.labelText.setText("错误码：" + errorInfo.convertErrorCode);
        holder.detailText.setText("错误原因：" + errorInfo.errorMsg);
    }

    @Override
    public int getGroupCount() {
        return errors.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A group has a child only when it has a converted code, so entries without one show just
        // the module header.
        if (errors.get(groupPosition).convertErrorCode != null) {
            return 1;
        }
        return 0;
    }

    @Override
    protected String getChildLayoutId() {
        return "lg_error_code_list_sub_item";
    }

    @Override
    protected String getGroupLayoutId() {
        return "lg_error_code_list_item";
    }

    /**
     * Holds the group row's icon and module text, looked up by resource name on the given row
     * view.
     */
    class GroupViewHolder {
        ImageView typeIcon;
        TextView moduleText;

        public GroupViewHolder(View view) {
            typeIcon = (ImageView) findViewById(view, "lg_error_code_module_type_iv");
            moduleText = (TextView) findViewById(view, "lg_error_code_item_module");
        }
    }


    /**
     * Holds the child row's icon, code label and detail text, looked up by resource name.
     */
    class ChildViewHolder {
        TextView detailText;
        TextView labelText;
        ImageView iconView;

        public ChildViewHolder(View view) {
            detailText = (TextView) findViewById(view, "lg_error_code_item_error_detail");
            labelText = (TextView) findViewById(view, "lg_error_code_error_label");
            iconView = (ImageView) findViewById(view, "lg_error_code_error_iv");
        }
    }
}
