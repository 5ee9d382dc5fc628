/*
 * Subclasses build the window through newInstance, which fills the shared arguments with
 * baseArguments and sets callback directly. Their initArgument and initView call these versions
 * through super, so the shared fields and views are ready before the style-specific views change.
 * Every way the window can end (a validated submit, the close button, the back key, or onDestroy)
 * reports through answerSuccess or answerFail. The answered flag makes sure only the first of
 * these reaches the callbacks. The submitting flag keeps a second request from being sent while
 * one is still pending.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.net.RealNameApi;
import com.ss.union.game.sdk.core.realName.status.RealNameStatus;
import com.ss.union.game.sdk.core.realName.store.RealNameAdultStore;

/**
 * The real-name window's form: name and ID-number fields, a submit button and, when hasClose, a
 * close button. An empty field is refused with a message on the form. Submit goes to
 * RealNameApi.validateDevice without user login, else to validateIdentity. A validated result
 * updates the cached status, closes the window and answers the window's callback and the global
 * real-name callback; a failure is shown on the form. Closing the window without a result
 * answers both callbacks with CODE_CANCEL.
 */
public abstract class RealNameFragment extends BaseFragment {
    /**
     * The player closed the window without a real name.
     */
    public static final int CODE_CANCEL = -1004;

    /**
     * Keys of the shared arguments; the subclasses' newInstance methods add their own keys to the
     * same bundle.
     */
    protected static final String ARG_FROM_TYPE = "from_type";
    protected static final String ARG_HAS_CLOSE = "has_close";
    protected static final String ARG_IDENTIFY_STYLE = "identify_style";

    protected int fromType;
    protected boolean hasClose;
    /**
     * identifyStyle is read by the subclasses' initView: 2 picks the second style, and any other
     * value, including the default 0, gets the first.
     */
    protected int identifyStyle;
    /**
     * Set by newInstance rather than stored in the arguments, and it may be null; both answer
     * methods check it before calling it.
     */
    protected LGRealNameCallback callback;

    private EditText nameInput;
    private EditText idNumberInput;
    private TextView errorText;
    private View submitButton;
    private View closeButton;

    /**
     * submitting is true from sending a request until its answer arrives; answered is true once
     * either callback has been told.
     */
    private boolean submitting;
    private boolean answered;

    protected static Bundle baseArguments(int fromType, boolean hasClose, int identifyStyle) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FROM_TYPE, fromType);
        bundle.putBoolean(ARG_HAS_CLOSE, hasClose);
        bundle.putInt(ARG_IDENTIFY_STYLE, identifyStyle);
        return bundle;
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // Missing keys read as 0 or false, so a bundle without ARG_HAS_CLOSE gives a window with
        // no close button.
        fromType = arguments.getInt(ARG_FROM_TYPE);
        hasClose = arguments.getBoolean(ARG_HAS_CLOSE);
        identifyStyle = arguments.getInt(ARG_IDENTIFY_STYLE);
        return true;
    }

    @Override
    protected void initView() {
        nameInput = findViewById("lg_real_name_name_input");
        idNumberInput = findViewById("lg_real_name_id_input");
        errorText = findViewById("lg_real_name_error");
        submitButton = findViewById("lg_real_name_submit");
        closeButton = findViewById("lg_real_name_close");
        // Without a close button, the back key does nothing either, so only a validated submit or
        // onDestroy can answer the window.
        closeButton.setVisibility(hasClose ? View.VISIBLE : View.GONE);
        errorText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        LogCoreUtils.logRealName("real name window shown, fromType = " + fromType + " identifyStyle = " + identifyStyle);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * The back key closes the window like the close button when there is one, else it is ignored.
     */
    @Override
    public boolean onBackPressed() {
        // Back is always consumed; with a close button it answers CODE_CANCEL and closes the
        // window.
        if (hasClose) {
            cancel();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // answerFail does nothing once answered is set, so after a success or a cancel this sends
        // no second answer.
        super.onDestroy();
        // The window went away some other way: the player did not give a real name.
        answerFail(CODE_CANCEL, ResourceUtils.getString("lg_real_name_cancel", "用户取消实名"));
    }

    private void submit() {
        // Ignores taps while a request is pending, so at most one validate call is in flight.
        if (submitting) {
            return;
        }
        // The inputs are trimmed, so a name made only of spaces counts as empty and is refused.
        String name = nameInput.getText().toString().trim();
        String idNumber = idNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showError(ResourceUtils.getString("lg_real_name_empty_name", "请输入姓名"));
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            showError(ResourceUtils.getString("lg_real_name_empty_id", "请输入身份证号"));
            return;
        }
        // Hides any earlier error and locks the button until onSubmitted unlocks it.
        errorText.setVisibility(View.GONE);
        submitting = true;
        submitButton.setEnabled(false);

        // Read once, so the cache update in the answer matches the API that was chosen below.
        final boolean noUserLogin = ConfigManager.LoginConfig.isNoUserLogin();
        LGRealNameCallback resultCallback = new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
                // Runs first on every outcome, so the player can fix the input and submit again
                // after a rejection or failure.
                onSubmitted();
                // A rejected identity keeps the window open and unanswered, showing only the
                // error.
                if (!isRealNameValid) {
                    showError(ResourceUtils.getString("lg_real_name_not_validated", "实名认证未通过，请检查姓名和身份证号"));
                    return;
                }
                // Only the device-level cache is written in no-login mode; RealNameAdultStore is
                // updated in both modes.
                if (noUserLogin) {
                    RealNameStatus.CachedStatus.setRealNameValid(true);
                    RealNameStatus.CachedStatus.setAdult(isAdult);
                }
                RealNameAdultStore.setAdult(isAdult);
                if (answered) {
                    // The window was closed while the request was on its way.
                    return;
                }
                // Answers before closing, so the onDestroy that follows finds answered set and
                // sends no cancel.
                answerSuccess(isAdult, rewardInfo);
                close();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request leaves the window open and unanswered; the player may retry or
                // close it.
                onSubmitted();
                LogCoreUtils.logRealName("real name submit failed code = " + code + " msg = " + msg);
                showError(TextUtils.isEmpty(msg) ? ResourceUtils.getString("lg_real_name_not_validated", "实名认证未通过，请检查姓名和身份证号") : msg);
            }
        };
        // No-login mode validates the device; otherwise the identity is validated for the
        // logged-in user.
        if (noUserLogin) {
            RealNameApi.validateDevice(idNumber, name, resultCallback);
        } else {
            RealNameApi.validateIdentity(idNumber, name, resultCallback);
        }
    }

    private void onSubmitted() {
        submitting = false;
        if (submitButton != null) {
            submitButton.setEnabled(true);
        }
    }

    private void showError(String message) {
        // The answer may arrive after the window closed.
        if (getView() == null || errorText == null) {
            return;
        }
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    private void cancel() {
        // The cancel answer goes out before close, so the callbacks get CODE_CANCEL rather than
        // depending on onDestroy.
        answerFail(CODE_CANCEL, ResourceUtils.getString("lg_real_name_cancel", "用户取消实名"));
        close();
    }

    private void answerSuccess(boolean isAdult, LGRealNameRewardInfo rewardInfo) {
        if (answered) {
            return;
        }
        answered = true;
        if (callback != null) {
            // isRealNameValid is always true here, because only validated results reach
            // answerSuccess.
            callback.onSuccess(true, isAdult, rewardInfo);
        }
        // The global callback is told even when the window's own callback is null.
        LGRealNameManagerImpl.getInstance().globalRealNameSuccess(true, isAdult, rewardInfo);
    }

    private void answerFail(int code, String msg) {
        if (answered) {
            return;
        }
        answered = true;
        if (callback != null) {
            callback.onFail(code, msg);
        }
        LGRealNameManagerImpl.getInstance().globalRealNameFail(code, msg);
    }
}
