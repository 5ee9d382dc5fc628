/*
 * Drives the debug test-tools pages through their views and checks what they store or switch.
 * setUp resets the SDK environment, starts an activity, opens the tools UI and keeps the main
 * page. Each test then reaches the other pages by clicking on the main page and finds them with
 * the DebugPages helpers click, page, view and text. The tests check values in the "lg_test_tools"
 * preferences, the IdentityMock, the current LGUris domain and the cached real-name status.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools;

import android.widget.LinearLayout;
import android.widget.Switch;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.IdentityMock;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.AccountSimulateFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.AlertDialog;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.AlertItemsLayout;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.AntiAddictionSimulateFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.TestToolsFragment;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ss.union.game.sdk.core.base.debug.DebugPages.*;
import static org.junit.Assert.*;

/** The test tools' pages and what they store. */
@RunWith(RobolectricTestRunner.class)
public class TestToolsTest {
    /**
     * Main tools page. Every test starts from it, and the sub-pages are opened by clicking its
     * items.
     */
    private TestToolsFragment main;

    /**
     * The activity is started before showTestToolsUi, so the tools UI has an activity to attach
     * to, and only then is the main page looked up.
     */
    @Before
    public void setUp() {
        SdkTestEnv.setUp();
        SdkTestEnv.startActivity();
        LGTestToolsManager.showTestToolsUi();
        main = page(TestToolsFragment.class);
    }

    @Test
    public void chosenLoginResultIsStoredAndShownWhenReopened() {
        click(main, "lg_test_tools_account_simulate");
        AccountSimulateFragment account = page(AccountSimulateFragment.class);
        click(account, "login_simulate_item");
        // Opening the login simulate item shows an AlertDialog whose choices are the children of
        // this linear layout.
        LinearLayout items = view(page(AlertDialog.class), "alert_items_linear_layout");
        // Picks the third child (index 2). The assertions below expect this choice to close the
        // dialog and store its code and message.
        items.getChildAt(2).performClick();
        assertNull(page(AlertDialog.class));
        // The choice is kept in the "lg_test_tools" preferences, so it survives leaving the page
        // and can be read back here.
        SPUtils sp = SPUtils.getInstance("lg_test_tools");
        assertEquals(-203, sp.getLong("mock_login_failure_code", 0));
        assertEquals("参数错误", sp.getString("mock_login_failure_message", ""));

        // Going back and reopening creates the account page anew, so the label it shows must come
        // from the stored choice.
        click(account, "account_simulate_back");
        click(main, "lg_test_tools_account_simulate");
        assertEquals("通用错误类型<包括网络错误>", text(page(AccountSimulateFragment.class), "login_simulate_result"));
    }

    @Test
    public void realNameOffTurnsAdultAndCanPlayOff() {
        // Turns the mock-data switch on before the IdentityMock values are set, and before the
        // anti-addiction page reads them.
        click(main, "lg_test_tools_mock_data_switch");
        IdentityMock mock = LGTestToolsManager.getIdentityMock();
        mock.setMockIdentify(true);
        mock.setMockAdult(true);
        mock.setMockMinorLimit(false);
        click(main, "lg_test_tools_anti_addiction_simulate");
        AntiAddictionSimulateFragment anti = page(AntiAddictionSimulateFragment.class);
        Switch adult = view(anti, "is_adult_switch");
        // The page opens with its switches taken from the mock: adult is checked and the mock
        // reports no minor limit.
        assertTrue(adult.isChecked() && mock.isNotInMinorLimit());

        // Switching real name off must also clear both dependent switches and all three mock
        // flags.
        click(anti, "is_real_name_switch");
        assertFalse(adult.isChecked() || ((Switch) view(anti, "can_play_switch")).isChecked());
        assertFalse(mock.isIdentified() || mock.isAdult() || mock.isNotInMinorLimit());
    }

    @Test
    public void sandboxHostChangesCurrentDomain() {
        // Choosing the sandbox host changes global domain state. The finally block calls setUp
        // again so later tests see the default domain.
        try {
            LGTestToolsManager.getDomainMock().setDomainSwitchEnabled(false);
            click(main, "sandbox_host");
            assertEquals(LGUris.CurrentDomainEnv.SANDBOX, LGUris.getCurrentDomainEnum());
            // LGUris.path prefixes the path with the sandbox base URL once SANDBOX is current.
            assertEquals("https://sdk-api-sandbox.example/x", LGUris.path("/x"));
            assertTrue(view(main, "sandbox_host").isSelected());
        } finally {
            SdkTestEnv.setUp();
        }
    }

    @Test
    public void itemsLayoutBuiltInCodeListsItsItems() {
        // Built directly in code with the page's activity rather than opened from a dialog.
        AlertItemsLayout layout = new AlertItemsLayout(main.getActivity());
        layout.addItems(java.util.Arrays.asList("a", "b"));
        // Two items are added, and the test expects the list layout to hold four children.
        assertEquals(4, ((LinearLayout) layout.findViewById(ResourceUtils.getIdByName("alert_items_linear_layout"))).getChildCount());
    }

    @Test
    public void clearDeviceDataEmptiesCachedRealNameStatus() {
        // Both cached flags are set true first, so the clear button has something visible to
        // reset.
        RealNameStatus.CachedStatus.setRealNameValid(true);
        RealNameStatus.CachedStatus.setAdult(true);
        click(main, "lg_test_tools_clear_device_data");
        assertFalse(RealNameStatus.CachedStatus.isRealNameValid());
        assertFalse(RealNameStatus.CachedStatus.isAdult());
    }
}
