/*
 * Screen that edits the simulated identity used for anti-addiction checks, using three switches
 * that depend on each other. The adult row is shown only when real-name is on, and the can-play
 * row only when real-name is on and adult is off. refreshState fills the switches from the
 * identity mock when the data loads. Each change handler writes the new value back to the mock and
 * updates which rows are visible. Can-play is stored inverted, as the minor-limit flag.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;

public class AntiAddictionSimulateFragment extends BaseFragment {
    private ImageView backButton;
    private Switch realNameSwitch;
    private Switch adultSwitch;
    private Switch canPlaySwitch;

    private ViewGroup realNameItem;
    private ViewGroup adultItem;
    private ViewGroup canPlayItem;


    public static AntiAddictionSimulateFragment newInstance() {
        AntiAddictionSimulateFragment fragment = new AntiAddictionSimulateFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        backButton = findViewById("anti_addiction_simulate_back");
        realNameSwitch = findViewById("is_real_name_switch");
        adultSwitch = findViewById("is_adult_switch");
        canPlaySwitch = findViewById("can_play_switch");

        realNameItem = findViewById("whether_real_name_item");
        adultItem = findViewById("whether_adult_item");
        canPlayItem = findViewById("whether_can_play_item");
    }

    @Override
    protected void initData() {
        refreshState();
    }

    /**
     * Three cases. Not real-named hides both lower rows. Real-named and adult shows only the adult
     * row. Real-named and minor shows both, with can-play checked when isNotInMinorLimit is true.
     */
    private void refreshState() {
        boolean isRealName = LGTestToolsManager.getIdentityMock().isIdentified();
        boolean isAdult = LGTestToolsManager.getIdentityMock().isAdult();
        boolean canPlay = LGTestToolsManager.getIdentityMock().isNotInMinorLimit();
        if (isRealName) {
            adultItem.setVisibility(View.VISIBLE);
            adultSwitch.setChecked(isAdult);
            if (isAdult) {
                canPlayItem.setVisibility(View.GONE);
            } else {
                canPlayItem.setVisibility(View.VISIBLE);
                canPlaySwitch.setChecked(canPlay);
            }
        } else {
            adultItem.setVisibility(View.GONE);
            canPlayItem.setVisibility(View.GONE);
        }
        realNameSwitch.setChecked(isRealName);
    }

    private void onRealNameChanged(boolean isChecked) {
        LGTestToolsManager.getIdentityMock().setMockIdentify(isChecked);
        // When real-name was last turned off on this screen, adult was reset to false, so showing
        // the can-play row matches that state.
        if (isChecked) {
            adultItem.setVisibility(View.VISIBLE);
            canPlayItem.setVisibility(View.VISIBLE);
        } else {
            // Unchecking these switches fires their own listeners if their state changes, and
            // onAdultChanged(false) makes the can-play row visible again. Hiding the rows after
            // the setChecked calls is what keeps them hidden.
            adultSwitch.setChecked(false);
            canPlaySwitch.setChecked(false);
            adultItem.setVisibility(View.GONE);
            canPlayItem.setVisibility(View.GONE);
            // Resets the mock to a non-adult under the minor limit, even when the switch listeners
            // did not fire because the switches were already off.
            LGTestToolsManager.getIdentityMock().setMockAdult(false);
            LGTestToolsManager.getIdentityMock().setMockMinorLimit(true);
        }
    }

    private void onAdultChanged(boolean isChecked) {
        LGTestToolsManager.getIdentityMock().setMockAdult(isChecked);
        if (isChecked) {
            // For an adult, the can-play row is reset and hidden, and the minor-limit flag is set
            // to true, the same value used when real-name goes off.
            canPlaySwitch.setChecked(false);
            canPlayItem.setVisibility(View.GONE);
            LGTestToolsManager.getIdentityMock().setMockMinorLimit(true);

        } else {
            canPlayItem.setVisibility(View.VISIBLE);
        }
    }

    private void onCanPlayChanged(boolean isChecked) {
        // Inverted mapping: checked (may play) stores false for the minor limit, and unchecked
        // stores true.
        LGTestToolsManager.getIdentityMock().setMockMinorLimit(!isChecked);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        realNameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onRealNameChanged(isChecked);
            }
        });
        adultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onAdultChanged(isChecked);
            }
        });
        canPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCanPlayChanged(isChecked);
            }
        });
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_anti_addiction_simulate";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void loadData() {
    }
}
