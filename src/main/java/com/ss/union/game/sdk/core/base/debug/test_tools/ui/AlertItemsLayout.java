/*
 * Vertical list of tappable text rows used by AlertDialog. The constructor inflates
 * lg_alert_items_layout into this view and binds the inner LinearLayout. addItems then appends,
 * for each name, one centered blue row and one 1dp grey divider. Tapping a row reports its
 * position in the given list through the public itemSelectListener field, which the owner may set
 * at any time before the tap.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;

import java.util.List;

public class AlertItemsLayout extends FrameLayout {
    private Context context;
    private LinearLayout linearLayout;

    public ItemSelectListener itemSelectListener;

    public void addItems(List<String> itemNames) {
        // Rows are appended, not replaced, so calling this twice shows both lists. Two names give
        // four children in this order: row, divider, row, divider.
        for (int i = 0; i < itemNames.size(); i++) {
            final String itemName = itemNames.get(i);
            TextView itemView = new TextView(context);
            itemView.setTextSize(20);
            itemView.setTextColor(Color.BLUE);
            itemView.setText(itemName);
            // The row fills the width and is 50dp high.
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(50));
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(viewLayoutParams);
            // A final copy of the loop counter is captured so each row reports its own position,
            // for example 1 for the second name.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(index);
                    }
                }
            });

            linearLayout.addView(itemView);
            // Divider line below each item
            View lineView = new View(context);
            lineView.setBackgroundColor(Color.GRAY);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(1));
            lineView.setLayoutParams(lineLayoutParams);
            linearLayout.addView(lineView);
        }

    }

    public AlertItemsLayout(@NonNull Context context) {
        this(context, null);
    }

    public AlertItemsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertItemsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated in the constructor and attached to this view; linearLayout is
        // bound right after, so addItems works whether this view is built in code or inflated.
        int layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutId, this, true);
        bindViews();
    }

    private String getLayoutName() {
        return "lg_alert_items_layout";
    }

    /**
     * Runs only when this view is inflated from XML. Binding again here is harmless because it
     * looks up the same child.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindViews();
    }

    private void bindViews() {
        linearLayout = findViewById(ResourceUtils.getIdByName("alert_items_linear_layout"));
    }

    private void initViews() {
    }
}
