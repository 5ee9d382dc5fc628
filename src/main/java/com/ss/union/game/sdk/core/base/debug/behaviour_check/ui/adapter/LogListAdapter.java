/*
 * Feeds an expandable list of behaviour-check log entries. Each BehaviourLog is a group row
 * showing its module, time and type icon, and it has a single child row only when it carries a
 * check result. The item list starts as a copy of the dispatcher's logs at construction and then
 * changes only through clearItems, addItem and removeItem, each of which refreshes the list. The
 * base adapter inflates layouts by the names returned here and asks for holders through the create
 * methods. It then passes those holders back to the bind methods, which cast them and fill the
 * views from items.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.dispatcher.BehaviourCheckDispatcher;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.record.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorLogDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class LogListAdapter extends BaseExpandableAdapter {

    /**
     * Backing list indexed by group position. Its elements are copied from the dispatcher once, so
     * logs the dispatcher gains later appear only if they are passed to addItem.
     */
    List<BehaviourLog> items = new ArrayList<>();

    public LogListAdapter() {
        items.addAll(BehaviourCheckDispatcher.getInstance().getLogList());
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(BehaviourLog item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        // The argument is an int, so this removes by index, and an out-of-range index throws
        // IndexOutOfBoundsException.
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A log without a check result has no child, which is what lets fillChildView read
        // checkResult without a null test.
        return items.get(groupPosition).checkResult != null ? 1 : 0;
    }

    class GroupViewHolder {
        ImageView typeIcon;
        TextView moduleView;
        TextView timeView;

        public GroupViewHolder(View view) {
            typeIcon = (ImageView) findViewById(view, "lg_bc_module_type_iv");
            moduleView = (TextView) findViewById(view, "lg_bg_log_item_module");
            timeView = (TextView) findViewById(view, "lg_bc_error_time");
        }
    }

    protected GroupViewHolder buildGroupHolder(View view) {
        return new GroupViewHolder(view);
    }

    protected void fillGroupView(GroupViewHolder vh, View convertView, final int groupPosition) {
        BehaviourLog item = items.get(groupPosition);
        vh.moduleView.setText("业务模块：" + item.type.getDescription());
        vh.timeView.setText(DateUtils.formatDateTime(item.timestamp));
        // The four ad types share one icon, and any type not matched here falls back to the init
        // icon.
        if(item.type == BehaviourType.ACCOUNT) {
            vh.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_account"));
        }else if(item.type == BehaviourType.PAY) {
            vh.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_pay"));
        }else if(item.type == BehaviourType.FULL_SCREEN_AD || item.type == BehaviourType.REWARD_VIDEO_AD || item.type == BehaviourType.SPLASH_AD || item.type == BehaviourType.BANNER_AD) {
            vh.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_ad"));
        } else {
            vh.typeIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_init"));
        }
    }

    class ChildViewHolder {
        TextView traceView;
        TextView errorDetailView;
        ImageView errorIcon;
        TextView errorLabel;
        TextView warningNumberView;

        public ChildViewHolder(View view) {
            traceView = (TextView) findViewById(view, "lg_bg_log_item_trace");
            errorDetailView = (TextView) findViewById(view, "lg_bg_log_item_error_detail");
            errorLabel = (TextView) findViewById(view, "lg_bc_error_label");
            errorIcon = (ImageView) findViewById(view, "lg_bc_error_iv");
            warningNumberView = (TextView) findViewById(view, "lg_bc_warning_number");
        }
    }

    protected ChildViewHolder buildChildHolder(View view) {
        return new ChildViewHolder(view);
    }

    protected void fillChildView(ChildViewHolder vh, View convertView, final int groupPosition, int childPosition) {
        BehaviourLog item = items.get(groupPosition);
        // The listener re-reads items at click time and checks the size, since the list may have
        // been cleared or shortened after this row was bound. It then shows the detail view for
        // whatever log is at that position now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != items && items.size() > groupPosition) {
                    ErrorLogDetailFragment.show(false,items.get(groupPosition).checkResult,groupPosition);
                }
            }
        });

        SpannableStringBuilder callChainText = item.checkResult.buildCallChainText();

        // A null call chain hides the trace row. Visibility is set in both branches because a
        // recycled row may still hold the state of a previous entry.
        if(callChainText == null) {
            vh.traceView.setVisibility(View.GONE);
        }else {
            vh.traceView.setVisibility(View.VISIBLE);
            vh.traceView.setText(callChainText);
        }

        // Any level other than WARNING is shown as an error, with the result code in the label and
        // the counter hidden.
        if (item.level == BehaviourLog.LogLevel.WARNING) {
            vh.errorIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_warning"));
            vh.errorIcon.setColorFilter(Color.YELLOW);
            vh.errorLabel.setText("警告：" + item.checkResult.getTypeName());
            vh.errorLabel.setTextColor(Color.YELLOW);
            // The subtraction runs before the string joins, so totalCount 5 and failedCount 2 give
            // "3/5": the entries that did not fail, out of the total.
            vh.warningNumberView.setText(item.totalCount - item.failedCount + "/" + item.totalCount);
            vh.warningNumberView.setVisibility(View.VISIBLE);
        } else {
            vh.errorIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_fail"));
            vh.errorIcon.setColorFilter(Color.RED);
            vh.errorLabel.setText("报错：" + item.checkResult.getTypeName() + " - 错误" + item.checkResult.code);
            vh.errorLabel.setTextColor(Color.RED);
            vh.warningNumberView.setVisibility(View.GONE);
        }
        vh.errorDetailView.setText("原因：" + item.checkResult.detail);
    }

    /**
     * Layouts are returned as resource names, not ids.
     */
    @Override
    protected String getChildLayoutId() {
        return "lg_bc_log_list_sub_item";
    }

    @Override
    protected String getGroupLayoutId() {
        return "lg_bc_log_list_item";
    }

    @Override
    protected Object createChildViewHolder(View view) {
        return buildChildHolder(view);
    }

    @Override
    protected Object createGroupViewHolder(View view) {
        return buildGroupHolder(view);
    }

    /**
     * The holder must be one made by createChildViewHolder, or the cast fails.
     */
    @Override
    protected void bindChildView(Object viewHolder, View convertView, int groupPosition, int childPosition) {
        fillChildView((ChildViewHolder) viewHolder, convertView, groupPosition, childPosition);
    }

    @Override
    protected void bindGroupView(Object viewHolder, View convertView, int groupPosition) {
        fillGroupView((GroupViewHolder) viewHolder, convertView, groupPosition);
    }
}
