package com.ss.union.game.sdk.core.announcement.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.webview.SSWebSettings;
import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * The announcement window: a WebView that loads the announcement page, and a close button that
 * closes the window and answers {@link LGAnnouncementWindowCallback#onClose()}.
 */
public class AnnouncementFragment extends BaseFragment {

    private static final String KEY_URL = "announcement_url";

    private String url;
    private LGAnnouncementWindowCallback callback;
    private boolean closeAnswered;

    private WebView webView;
    private View closeButton;

    public static void show(String url, LGAnnouncementWindowCallback callback) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        fragment.callback = callback;
        new OperationBuilder(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_announcement";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        url = bundle == null ? null : bundle.getString(KEY_URL);
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        webView = findViewById("lg_announcement_web_view");
        closeButton = findViewById("lg_announcement_close");
    }

    @Override
    protected void initData() {
        SSWebSettings.with(getActivity()).apply(webView);
        // Links open inside the window rather than in another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerClose();
                close();
            }
        });
    }

    @Override
    protected void loadData() {
        LogCoreUtils.logAnnounce("AnnouncementFragment load " + url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // The back key closes the window: answer it like the close button.
        answerClose();
        close();
        return true;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void answerClose() {
        if (closeAnswered) {
            return;
        }
        closeAnswered = true;
        if (callback != null) {
            callback.onClose();
        }
    }
}
