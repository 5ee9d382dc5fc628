/*
 * The page opens through show(), which logs a show event and builds a new instance with
 * OperationBuilder. initView resolves the widgets by id name, initData reflects the stored host
 * and mock-data state, and initListener wires the controls. Apart from close, each control either
 * opens another page or calls an LGTestToolsManager helper (domain mock, data cleaner, real-name
 * reset), and several log a TestToolsTracker event first. Choosing a host stores its environment
 * and enables the domain switch that LGUris reads whenever it builds a URL.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorCodeListFragment;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.base.debug.test_tools.events.TestToolsTracker;

/**
 * Main page of the test tools: server host switch, mock-data switch, the account and
 * anti-addiction simulation pages, local data cleaning, real-name reset, and links to the
 * error-code list and the SDK version page.
 */
public class TestToolsFragment extends BaseFragment {
    private View closeButton;
    private HostSegmentControl hostSegmentControl;
    private Switch mockDataSwitch;
    private View accountSimulateButton;
    private View antiAddictionSimulateButton;
    private View clearLocalAccountButton;
    private View clearDeviceDataButton;
    private View clearAllSandboxButton;
    private View resetRealNameButton;
    private View errorCodeButton;
    private View sdkVersionButton;

    public static void show() {
        TestToolsTracker.reportTestToolsShow();
        new OperationBuilder(new TestToolsFragment()).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_test_tools";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        // findViewById takes its result type from the field it is assigned to, so a layout view of
        // another type fails here with a class cast at runtime; initData and initListener rely on
        // these fields being set.
        closeButton = findViewById("lg_test_tools_close");
        hostSegmentControl = findViewById("lg_test_tools_host_segment");
        mockDataSwitch = findViewById("lg_test_tools_mock_data_switch");
        accountSimulateButton = findViewById("lg_test_tools_account_simulate");
        antiAddictionSimulateButton = findViewById("lg_test_tools_anti_addiction_simulate");
        clearLocalAccountButton = findViewById("lg_test_tools_clear_local_account");
        clearDeviceDataButton = findViewById("lg_test_tools_clear_device_data");
        clearAllSandboxButton = findViewById("lg_test_tools_clear_all_sandbox");
        resetRealNameButton = findViewById("lg_test_tools_reset_real_name");
        errorCodeButton = findViewById("lg_test_tools_error_code");
        sdkVersionButton = findViewById("lg_test_tools_sdk_version");
    }

    @Override
    protected void initData() {
        // Shows the stored state; listeners are attached afterwards so this writes nothing back.
        // A custom stored domain (none of the three hosts) leaves every host button unselected.
        boolean custom = "custom".equals(LGUris.getServerEnv());
        // Ordinals follow the enum's declared order, which matches the selector: a stored sandbox
        // domain makes getServerEnv return "sandbox" and gives ordinal 1, which selects the middle
        // button.
        hostSegmentControl.select(custom ? -1 : LGTestToolsManager.getDomainMock().getCurrentDomain().ordinal());
        mockDataSwitch.setChecked(LGTestToolsManager.getDomainMock().isMockDataEnabled());
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        hostSegmentControl.setListener(new HostSelectListener() {
            @Override
            public void onHostSelected(int index) {
                // Every index goes to selectHost, which ignores any value outside the three hosts.
                selectHost(index);
            }
        });
        mockDataSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written at once, with no tracking event or toast.
                LGTestToolsManager.getDomainMock().setMockDataEnabled(isChecked);
            }
        });
        accountSimulateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsTracker.loginMockClick();
                // Each click opens a fresh simulation page instance.
                navigation(AccountSimulateFragment.newInstance());
            }
        });
        antiAddictionSimulateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsTracker.antiAddictionMockClick();
                navigation(AntiAddictionSimulateFragment.newInstance());
            }
        });
        clearLocalAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsTracker.clearLocalAccountClick();
                LGTestToolsManager.getUserDataCleaner().clearLocalData();
                // The toast follows the call whatever it cleared; the three clear buttons differ
                // only in their tracker event, cleaner method and text.
                ToastUtils.getInstance().toast("已清除本地账号数据");
            }
        });
        clearDeviceDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsTracker.clearLocalDeviceClick();
                LGTestToolsManager.getUserDataCleaner().clearSdCardData();
                ToastUtils.getInstance().toast("已清除设备数据");
            }
        });
        clearAllSandboxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsTracker.clearAllSandboxClick();
                LGTestToolsManager.getUserDataCleaner().clearAllData();
                ToastUtils.getInstance().toast("已清除全部沙盒数据");
            }
        });
        resetRealNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the clear buttons, this logs no tracking event and shows no toast; any
                // feedback is left to the reset helper.
                LGTestToolsManager.getRealNameReset().resetRealName();
            }
        });
        errorCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorCodeListFragment.show();
            }
        });
        sdkVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkVersionFragment.show();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Stores the chosen host (0 product, 1 sandbox, 2 boe) as the test tools' domain and turns the
     * domain switch on, so LGUris builds URLs on it from now on.
     */
    private void selectHost(int index) {
        // values() follows the selector order, so index 2 picks BOE.
        LGUris.CurrentDomainEnv[] envs = LGUris.CurrentDomainEnv.values();
        // An index outside 0..2, such as -1, returns here with nothing tracked or stored.
        if (index < 0 || index >= envs.length) {
            return;
        }
        // After the range check only index 2 reaches the else branch, so each host logs its own
        // event.
        if (index == 0) {
            TestToolsTracker.onlineClick();
        } else if (index == 1) {
            TestToolsTracker.sandboxClick();
        } else {
            TestToolsTracker.boeClick();
        }
        // The environment is set before the switch is enabled. After both, LGUris.path builds on
        // the chosen domain, but URL constants that were computed when their class loaded, such as
        // those of CoreUrls, keep the domain they were built with.
        LGTestToolsManager.getDomainMock().setDomainEnv(envs[index]);
        LGTestToolsManager.getDomainMock().setDomainSwitchEnabled(true);
    }
}
