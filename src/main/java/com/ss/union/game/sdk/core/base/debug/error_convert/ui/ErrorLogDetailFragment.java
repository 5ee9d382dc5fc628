/*
 * Shows a debug dialog with the details of one behaviour-check error: its detail text, its
 * solution and a help-document link. show() copies the error's fields into the fragment's argument
 * Bundle, and initArgument rebuilds a BehaviourCheckError from them, so both must use the same key
 * constants. initView finds the views and squares the container, initData fills or hides sections
 * depending on which fields are empty, and initListener makes the top icon either close the dialog
 * or go back. The showClose flag picks both that icon and its action.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheckConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;

/**
 * 错误检测的日志详情Fragment
 */

public class ErrorLogDetailFragment extends BaseFragment {

    // 参数键常量
    private static final String keyType = "KEY_ERR_TYPE";
    /**
     * Each key is written in show() and read in initArgument; renaming it on one side only leaves
     * that field null.
     */
    private static final String keyModule = "KEY_ERR_MODULE";
    private static final String keyCode = "KEY_ERR_CODE";
    private static final String keyMessage = "KEY_ERR_MESSAGE";
    private static final String keySolution = "KEY_ERR_SOLUTION";
    private static final String keyWarningDoc = "KEY_ERR_WARNING_DOC";
    private static final String keyPosition = "KEY_POSITION";
    private static final String keyShowClose = "KEY_SHOW_CLOSE";

    // UI组件
    private View container;
    private TextView detailText;
    private TextView solutionText;
    private ImageView closeIcon;
    private TextView docText;
    private TextView docTitle;
    private TextView titleText;
    private TextView reasonText;
    private TextView wayText;

    /**
     * 显示ErrorLogDetailFragment的方法
     *
     * @param error    错误检测结果
     * @param position 位置
     */
    public static void show(boolean showClose, BehaviourCheckError error, int position) {
        // Nothing is shown unless BehaviourCheckConfig.isEnabled() returns true, and the caller
        // gets no feedback in that case.
        if (!BehaviourCheckConfig.isEnabled()) {
            return;
        }

        ErrorLogDetailFragment fragment = new ErrorLogDetailFragment();

        // The error is flattened into Bundle strings so initArgument can read it back. error must
        // be non-null, because its fields are read here.
        Bundle bundle = new Bundle();
        bundle.putString(keyType, error.type);
        bundle.putString(keyModule, error.module);
        bundle.putString(keyCode, error.code);
        bundle.putString(keyMessage, error.detail);
        bundle.putString(keySolution, error.solution);
        bundle.putString(keyWarningDoc, error.doc);
        bundle.putBoolean(keyShowClose, showClose);
        bundle.putInt(keyPosition, position);
        fragment.setArguments(bundle);

        OperationBuilder builder = new OperationBuilder(fragment);
        builder.show();
    }

    private int position;
    private boolean showClose;

    private BehaviourCheckError errorInfo;

    @Override
    protected boolean initArgument(Bundle arguments) {
        String errorType = arguments.getString(keyType);
        String errorModule = arguments.getString(keyModule);
        String errorCode = arguments.getString(keyCode);
        String errorMessage = arguments.getString(keyMessage);
        String errorSolution = arguments.getString(keySolution);
        String errorWarningDoc = arguments.getString(keyWarningDoc);
        position = arguments.getInt(keyPosition);
        // Rebuilt from the six Bundle strings; a missing key gives a null field, and the empty
        // checks in initData cover a null detail, solution or doc.
        errorInfo = BehaviourCheckError.obtain(errorType, errorModule, errorCode, errorMessage, errorSolution, errorWarningDoc);
        // Defaults to true when the key is absent, which gives the close behaviour.
        showClose = arguments.getBoolean(keyShowClose, true);
        return true;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        closeIcon = findViewById("lg_error_fragment_close");
        // true shows the gray close icon and false shows a back arrow, matching the action chosen
        // in initListener.
        closeIcon.setImageResource(ResourceUtils.getDrawableIdByName(showClose ? "lg_close_gray_32_32" : "lg_bc_back"));
        detailText = findViewById("lg_err_detail");
        solutionText = findViewById("lg_err_solution");
        container = findViewById("lg_error_fragment_container_layout");
        docTitle = findViewById("lg_error_doc_title");
        docText = findViewById("lg_error_doc");
        titleText = findViewById("lg_error_title");
        reasonText = findViewById("lg_error_reason");
        wayText = findViewById("lg_error_way");
        // Runs after layout and sets both sides to the shorter screen dimension, for example 720
        // on a 720x1280 screen.
        container.post(new Runnable() {
            @Override
            public void run() {
                int width = UIUtils.getScreenWidth();
                int height = UIUtils.getScreenHeight();

                int r = Math.min(width, height);
                ViewGroup.LayoutParams params = container.getLayoutParams();

                params.height = r;
                params.width = r;
                container.setLayoutParams(params);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        // Without error info, every view keeps its layout defaults.
        if (errorInfo == null) {
            return;
        }

        // An empty detail leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(errorInfo.detail)) {
            detailText.setText(errorInfo.detail);
        }

        // reasonText is shown and hidden together with the solution text.
        if (!TextUtils.isEmpty(errorInfo.solution)) {
            solutionText.setText(errorInfo.solution);
            solutionText.setVisibility(View.VISIBLE);
            reasonText.setVisibility(View.VISIBLE);
        } else {
            solutionText.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
        }

        // With no doc, the help title and link are hidden; otherwise tapping the link text opens
        // that doc in the system browser.
        if (TextUtils.isEmpty(errorInfo.doc)) {
            docTitle.setVisibility(View.GONE);
            docText.setVisibility(View.GONE);
        } else {
            docText.setText(errorInfo.doc);
            docText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openSystemBrowser(errorInfo.doc);
                }
            });
        }

        // Labels and colors are set after the visibility choices above, so they apply whether or
        // not a section is visible.
        titleText.setText("错误详情");
        reasonText.setTextColor(Color.parseColor("#EA3333"));
        reasonText.setText("错误原因");
        wayText.setTextColor(Color.parseColor("#EA3333"));
        wayText.setText("修正方案");
        docTitle.setText("帮助中心");

        docTitle.setTextColor(Color.WHITE);
        docText.setTextColor(Color.parseColor("#FF8A00"));
        solutionText.setTextColor(Color.parseColor("#eeeeee"));

        // Underlined to mark the doc text as a tappable link.
        docText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        // 点击事件监听
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list adapter opens this screen with showClose false, so from there the icon
                // returns to the list instead of dismissing the dialog.
                if (showClose) {
                    close();
                } else {
                    back();
                }
            }
        });
    }

    @Override
    protected String getLayoutId() {
        return "lg_error_code_log_detail_fragment";
    }
}
