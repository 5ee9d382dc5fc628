/*
 * Initializes the SDK and starts behaviour checking. The tests then check what lands in the error
 * convert service's errCodeList and the dispatcher's log list, open the debug pages and inspect
 * their views through DebugPages. errors holds the service's own list object, so clearing and
 * refilling it changes what the list page shows.
 */
package com.ss.union.game.sdk.core.base.debug;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheckConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.dispatcher.BehaviourCheckDispatcher;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.record.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorCodeListFragment;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorLogDetailFragment;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.base.init.provider.LgSdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.ss.union.game.sdk.core.base.debug.DebugPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Error codes and their pages, behaviour-check reports, the SDK version page. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCheckPagesTest {
    private final List<ErrorInfo> errors = ErrorConvertServiceImpl.getErrorConvertService().errCodeList;

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.initSdk();
        BehaviourCheckConfig.start();
        // Zeroes the list page's static lastClickTime, which would otherwise keep its value from
        // an earlier test in the JVM.
        Field lastClick = ErrorCodeListFragment.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @Test
    public void repeatedInitErrorIsListedOnceAndOpensItsRule() {
        // Adds the entry that the loop below matches by module and code A0494001.
        BehaviourCheckReporter.handleAccountApiError(-4001, "not logged in");
        // Calls init three more times after initSdk already succeeded. The assertEquals inside the
        // loop then requires that the resulting code appears only once.
        for (int i = 0; i < 3; i++) {
            LgSdkInitializer.init(RuntimeEnvironment.getApplication(), new LGSdkInitCallback() {
                public void onInitSuccess(String did, String iid, String ssid, String uid) {
                }

                public void onInitFailed(int code, String message) {
                }
            });
        }
        int index = -1;
        boolean login = false;
        for (int i = 0; i < errors.size(); i++) {
            login |= "登录".equals(errors.get(i).module) && "A0494001".equals(errors.get(i).convertErrorCode);
            if ("A0190003".equals(errors.get(i).convertErrorCode)) {
                assertEquals(-1, index);
                index = i;
            }
        }
        assertTrue(index >= 0 && login);

        ErrorCodeListFragment.show();
        ErrorCodeListFragment list = page(ErrorCodeListFragment.class);
        ExpandableListView listView = view(list, "lg_error_code_list_view");
        assertEquals(View.GONE, view(list, "lg_error_code_content_empty_layout").getVisibility());
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        assertEquals(errors.size(), adapter.getGroupCount());
        // The group for the repeated-init error must already be expanded when the page opens.
        assertTrue(listView.isGroupExpanded(index));

        // Building the first child view of that group and clicking it opens the detail page.
        adapter.getChildView(index, 0, true, null, listView).performClick();
        ErrorLogDetailFragment detail = page(ErrorLogDetailFragment.class);
        assertTrue(text(detail, "lg_err_detail").contains("Init was called again after it succeeded"));
        assertTrue(text(detail, "lg_err_solution").contains("check isInitialized() first"));
        ViewGroup texts = (ViewGroup) view(detail, "lg_err_detail").getParent();
        // Each value text must sit directly after its label in the same parent.
        assertEquals(texts.indexOfChild(view(detail, "lg_error_reason")) + 1, texts.indexOfChild(view(detail, "lg_err_detail")));
        assertEquals(texts.indexOfChild(view(detail, "lg_error_way")) + 1, texts.indexOfChild(view(detail, "lg_err_solution")));
        ImageView backIcon = view(detail, "lg_error_fragment_close");
        // The close icon must be created from the lg_bc_back drawable.
        assertEquals(ResourceUtils.getDrawableIdByName("lg_bc_back"), shadowOf(backIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyListShowsEmptyLayout() {
        // Keeps a copy of the entries, empties the shared list for the empty-state check, and
        // refills it in finally so later tests see the entries again.
        List<ErrorInfo> saved = new ArrayList<>(errors);
        errors.clear();
        try {
            ErrorCodeListFragment.show();
            ErrorCodeListFragment list = page(ErrorCodeListFragment.class);
            assertEquals(View.VISIBLE, view(list, "lg_error_code_content_empty_layout").getVisibility());
            assertEquals(View.GONE, view(list, "lg_error_code_list_view").getVisibility());
        } finally {
            errors.addAll(saved);
        }
    }

    @Test
    public void payApiErrorIsDispatchedWithRuleGuide() {
        // nanoTime makes the message unique, so entries left by other tests cannot match it.
        String message = "pay failed " + System.nanoTime();
        BehaviourCheckReporter.handlePayApiError(-7, message);
        // Reporting the same error twice must leave one log entry with a total count of 2, which
        // the loop checks with assertNull before each match.
        BehaviourCheckReporter.handlePayApiError(-7, message);
        BehaviourLog log = null;
        for (BehaviourLog each : BehaviourCheckDispatcher.getInstance().getLogList()) {
            if (message.equals(each.checkResult.detail)) {
                assertNull(log);
                log = each;
            }
        }
        assertEquals(BehaviourType.PAY, log.type);
        assertEquals(2, log.totalCount);
        assertEquals(BehaviourLog.LogLevel.WARNING, log.level);
        assertTrue(log.checkResult.solution.contains("pay config"));
    }

    @Test
    public void versionPageShowsVersions() {
        // The content must start with the core SDK version line and end with the last module's
        // version line.
        SdkVersionFragment.show();
        String content = text(page(SdkVersionFragment.class), "id_lg_fragment_sdk_version_content");
        assertTrue(content.startsWith("LightGameSDK：3.0.2.0\n"));
        assertTrue(content.endsWith("滑块验证 SDK：1.1.1-alpha.0"));
    }
}
