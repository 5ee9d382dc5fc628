/*
 * Subclasses give their layouts and view ids as resource-name strings, which ResourceUtils
 * resolves each time a row is inflated or a view is looked up. Subclasses also provide the group
 * and child counts the list needs. getGroupView and getChildView inflate only when the list passes
 * no recycled view, then bind in every case, so a recycled row is rebound with the data of its new
 * position.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * Expandable-list adapter whose rows are inflated from layouts named by the subclass; each row's
 * view holder is created once and kept in the row's tag, then the subclass binds it.
 */
public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter {

    protected abstract String getGroupLayoutId();

    protected abstract String getChildLayoutId();

    protected abstract Object createGroupViewHolder(View view);

    protected abstract Object createChildViewHolder(View view);

    protected abstract void bindGroupView(Object viewHolder, View convertView, int groupPosition);

    protected abstract void bindChildView(Object viewHolder, View convertView, int groupPosition, int childPosition);

    /**
     * Looks a view up by its id name inside the given row.
     */
    protected View findViewById(View view, String idName) {
        return view.findViewById(ResourceUtils.getIdByName(idName));
    }

    /**
     * Items are just their positions, not data objects; subclasses look their data up by position
     * when binding.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are positions too, so child ids repeat across groups (child 0 of every group has id 0);
     * hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(getGroupLayoutId(), parent);
            convertView.setTag(createGroupViewHolder(convertView));
        }
        // Binding runs for new and recycled rows alike, so bind methods must set every view state
        // the row shows, or values from the row's previous position remain.
        bindGroupView(convertView.getTag(), convertView, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(getChildLayoutId(), parent);
            convertView.setTag(createChildViewHolder(convertView));
        }
        bindChildView(convertView.getTag(), convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View inflate(String layoutName, ViewGroup parent) {
        // parent supplies the context and the layout params and must not be null; attachToRoot is
        // false because the list adds the row itself.
        return LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtils.getLayoutIdByName(layoutName), parent, false);
    }
}
