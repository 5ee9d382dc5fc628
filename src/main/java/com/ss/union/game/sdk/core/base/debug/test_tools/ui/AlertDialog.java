/*
 * Modal list picker. show packs the title and item names into the argument bundle, builds the
 * fragment, attaches the callback and displays it through OperationBuilder. initArgument reads the
 * two values back, and initView hands the names to AlertItemsLayout. initListener wires up cancel
 * and puts a wrapping listener on that layout. The callback is kept only in a field, not in the
 * bundle, so it is checked for null before use.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;

import java.util.ArrayList;
import java.util.List;

public class AlertDialog extends BaseFragment {
    private static final String ITEM_NAMES_KEY = "item_names";
    private static final String DIALOG_TITLE_KEY = "dialog_title";

    private AlertItemsLayout itemsLayout;
    private TextView titleView;
    private Button cancelButton;


    private String title;
    private List<String> items;


    private ItemSelectListener itemSelectListener;


    public static void show(String title, ArrayList<String> items, ItemSelectListener itemSelectListener) {
        Bundle bundle = new Bundle();
        // The list must not be null, because initView passes it to addItems, which reads its size.
        bundle.putStringArrayList(ITEM_NAMES_KEY, items);
        bundle.putString(DIALOG_TITLE_KEY, title);
        AlertDialog fragment = newInstance(bundle);
        fragment.setItemSelectListener(itemSelectListener);
        new OperationBuilder(fragment).show();
    }

    private static AlertDialog newInstance(Bundle bundle) {
        AlertDialog fragment = new AlertDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        title = bundle.getString(DIALOG_TITLE_KEY);
        items = bundle.getStringArrayList(ITEM_NAMES_KEY);
        return true;
    }

    @Override
    protected void initView() {
        itemsLayout = findViewById("alert_items_layout");
        itemsLayout.addItems(items);
        titleView = findViewById("alert_items_title");
        cancelButton = findViewById("alert_cancel");
    }


    @Override
    protected void initData() {
        titleView.setText(title);
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the caller's listener is not called.
                back();
            }
        });

        // Closes the dialog before forwarding the chosen index
        ItemSelectListener listener = new ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                back();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(index);
                }
            }
        };
        // This is set after initView has built the rows. It still works because each row reads
        // this field when it is clicked, not when it is created.
        itemsLayout.itemSelectListener = listener;
    }


    @Override
    protected String getLayoutId() {
        return "lg_fragment_alert_dialog";
    }

    @Override
    protected void loadData() {
    }
}
