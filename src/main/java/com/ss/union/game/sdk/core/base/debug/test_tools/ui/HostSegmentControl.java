/*
 * Three-button selector for the host environment, reported as index 0, 1 or 2 for the product,
 * sandbox and boe buttons. A click maps the button to its index, marks only that button as
 * selected and then tells the listener. select can also be called directly to show a choice
 * without notifying anyone. The buttons are bound only in onFinishInflate, so select and clicks
 * depend on this view having been inflated from XML.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.ResourceUtils;

public class HostSegmentControl extends FrameLayout implements View.OnClickListener {
    private Button productHostButton;
    private Button sandboxHostButton;
    private Button boeHostButton;
    /**
     * -1 means nothing has been chosen yet.
     */
    private int selectedIndex = -1;
    public HostSelectListener listener;

    public void setListener(HostSelectListener listener) {
        this.listener = listener;
    }

    public HostSegmentControl(@NonNull Context context) {
        this(context, null);
    }

    public HostSegmentControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HostSegmentControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutId, this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindButtons();
    }

    private void bindButtons() {
        productHostButton = findViewByName("product_host");
        sandboxHostButton = findViewByName("sandbox_host");
        boeHostButton = findViewByName("boe_host");

        productHostButton.setOnClickListener(this);
        sandboxHostButton.setOnClickListener(this);
        boeHostButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view that is none of the three leaves the previous index in place, and the listener
        // still receives that index.
        if (v == productHostButton) {
            selectedIndex = 0;
        } else if (v == sandboxHostButton) {
            selectedIndex = 1;
        } else if (v == boeHostButton) {
            selectedIndex = 2;
        }
        // The buttons are updated before the listener runs, so the new selection is already shown
        // when the listener is called.
        select(selectedIndex);
        if (listener != null) {
            listener.onHostSelected(selectedIndex);
        }
    }

    public void select(int index) {
        selectedIndex = index;
        // An index other than 0, 1 or 2 is stored but changes no button state.
        switch (index) {
            case 0:
                selectProduct();
                break;
            case 1:
                selectSandbox();
                break;
            case 2:
                selectBoe();
                break;
        }
    }

    private void selectProduct() {
        productHostButton.setSelected(true);
        sandboxHostButton.setSelected(false);
        boeHostButton.setSelected(false);
    }

    private void selectSandbox() {
        productHostButton.setSelected(false);
        sandboxHostButton.setSelected(true);
        boeHostButton.setSelected(false);
    }

    private void selectBoe() {
        productHostButton.setSelected(false);
        sandboxHostButton.setSelected(false);
        boeHostButton.setSelected(true);
    }


    /**
     * Looks up the id from the resource name; the result is cast to whatever view type the caller
     * assigns it to.
     */
    protected <T extends View> T findViewByName(String name) {
        int id = ResourceUtils.getIdByName(name);
        return findViewById(id);
    }

    private String getLayoutName() {
        return "lg_segment_layout";
    }
}
