/*
 * Screen where a tester picks simulated outcomes for login, bind and switch. All three rows follow
 * the same path. When the screen opens, each row shows the label saved earlier in TestToolsSp. A
 * tap opens AlertDialog with that row's message list, and the chosen index is turned back into a
 * SimulateItem. Its code and reason go to the failure mock, and its message is both saved and
 * shown. The three rows share no state, so each can be changed on its own.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.base.debug.test_tools.messages.SimulateItem;
import com.ss.union.game.sdk.core.base.debug.test_tools.messages.SimulateItems;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

public class AccountSimulateFragment extends BaseFragment {
    private static final String TAG = "AccountSimulateFragment";
    private ImageView backButton;
    private TextView loginResultView;
    private TextView bindResultView;
    private TextView switchResultView;
    private RelativeLayout loginItem;
    private RelativeLayout bindItem;
    private RelativeLayout switchItem;

    /**
     * Gives the fragment an empty argument bundle; initArgument ignores its contents and accepts
     * it.
     */
    public static AccountSimulateFragment newInstance() {
        AccountSimulateFragment fragment = new AccountSimulateFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Views are looked up by resource name, not by generated id, so these names must match the
        // ones in the lg_fragment_account_simulate layout.
        backButton = findViewById("account_simulate_back");
        loginItem = findViewById("login_simulate_item");
        bindItem = findViewById("bind_simulate_item");
        switchItem = findViewById("change_simulate_item");
        loginResultView = findViewById("login_simulate_result");
        bindResultView = findViewById("bind_simulate_result");
        switchResultView = findViewById("change_simulate_result");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Restores the label from an earlier choice. TextUtils.isEmpty treats null and empty
        // alike, so when nothing is saved the layout's own text stays.
        if (!TextUtils.isEmpty(TestToolsSp.getLoginItemName())) {
            loginResultView.setText(TestToolsSp.getLoginItemName());
        }
        loginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index the dialog returns is a position in the list from getLoginMessages(), so
                // that list and getLoginMessage(index) must stay in the same order.
                AlertDialog.show("请选择需要模拟的",
                        SimulateItems.getLoginMessages(),
                        new ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // This runs inside the dialog callback, after AlertDialog has
                                // already closed itself. The mock is set first, then the label is
                                // saved so the next opening of this screen shows it, then the row
                                // is updated.
                                SimulateItem item = SimulateItems.getLoginMessage(index);
                                // Only code and reason reach the mock; message is used only as the
                                // label that is shown and stored.
                                LGTestToolsManager.getFailureMock().setLoginFailure(item.code, item.reason);
                                TestToolsSp.saveLoginItemName(item.message);
                                loginResultView.setText(item.message);
                            }
                        });

            }
        });


        // Same restore step as the login row, using the bind label.
        if (!TextUtils.isEmpty(TestToolsSp.getBindItemName())) {
            bindResultView.setText(TestToolsSp.getBindItemName());
        }
        bindItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pairing as login: getBindMessages() and getBindMessage(index) must share one
                // ordering.
                AlertDialog.show("请选择需要模拟的",
                        SimulateItems.getBindMessages(),
                        new ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                SimulateItem item = SimulateItems.getBindMessage(index);
                                LGTestToolsManager.getFailureMock().setBindFailure(item.code, item.reason);
                                TestToolsSp.saveBindItemName(item.message);
                                bindResultView.setText(item.message);
                            }
                        });
            }
        });


        // Same restore step for the switch row.
        if (!TextUtils.isEmpty(TestToolsSp.getSwitchItemName())) {
            switchResultView.setText(TestToolsSp.getSwitchItemName());
        }
        switchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSwitchMessages() and getSwitchMessage(index) must share one ordering, or the row
                // shown would not match the result simulated.
                AlertDialog.show("请选择需要模拟的",
                        SimulateItems.getSwitchMessages(),
                        new ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                SimulateItem item = SimulateItems.getSwitchMessage(index);
                                LGTestToolsManager.getFailureMock().setSwitchFailure(item.code, item.reason);
                                TestToolsSp.saveSwitchItemName(item.message);
                                switchResultView.setText(item.message);
                            }
                        });
            }
        });
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_account_simulate";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Accepts any bundle, including the empty one from newInstance, since this screen reads no
        // arguments.
        return true;
    }

    @Override
    protected void loadData() {
    }
}
