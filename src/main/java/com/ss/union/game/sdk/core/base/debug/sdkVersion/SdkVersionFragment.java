/*
 * A debug screen that lists bundled component names with fixed version strings in a scrollable
 * text view and closes when its close button is tapped. initView looks up both views, initData
 * fills the text, and initListener wires the button. The latter two depend on fields assigned in
 * initView, so initView must run before them.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;

public class SdkVersionFragment extends BaseFragment {
    TextView contentView;
    View closeButton;

    @Override
    protected String getLayoutId() {
        // The layout is named by a string rather than a generated resource id.
        return "lg_fragment_sdk_version";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // The bundle is never read. Any bundle, including an empty one, is accepted.
        return true;
    }

    @Override
    protected void initView() {
        closeButton = findViewById("id_lg_fragment_sdk_version_close");
        contentView = findViewById("id_lg_fragment_sdk_version_content");
        // The movement method lets the text view scroll its own content when the list is taller
        // than the view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // Versions are hard-coded literals, so this screen only changes when these lines are
        // edited. The last entry has no trailing newline.
        StringBuilder builder = new StringBuilder();
        builder.append("LightGameSDK：").append("3.0.2.0").append("\n");
        builder.append("穿山甲M：").append("3.7.0.3").append("\n");
        builder.append("穿山甲：").append("4.6.1.8").append("\n");
        builder.append("深度转化：").append("6.8.0-rc.2").append("\n");
        builder.append("安全GPSDK：").append("1.6.3").append("\n");
        builder.append("游戏保护CGSDK：").append("1.0.3").append("\n");
        builder.append("Push SDK：").append("3.4.8-rc.7-compileOnly-ug_sdk_bus-0.0.3-rc.4").append("\n");
        builder.append("APM SDK：").append("1.4.4").append("\n");
        builder.append("手机一键登录 SDK：").append("0.0.1.8-rc.8").append("\n");
        builder.append("抖音登录 SDK：").append("0.1.9.0").append("\n");
        builder.append("滑块验证 SDK：").append("1.1.1-alpha.0");
        contentView.setText(builder.toString());
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public static void show() {
        // Every call builds a new fragment instance.
        new OperationBuilder(new SdkVersionFragment()).show();
    }
}
