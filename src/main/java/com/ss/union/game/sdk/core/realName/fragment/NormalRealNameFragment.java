package com.ss.union.game.sdk.core.realName.fragment;

import android.view.View;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * The plain real-name window. Style 1 is the default form; style 2 adds the note that the data is
 * checked by the national real-name system.
 */
public class NormalRealNameFragment extends RealNameFragment {

    public static NormalRealNameFragment newInstance(int fromType, boolean hasClose, int identifyStyle, LGRealNameCallback callback) {
        NormalRealNameFragment fragment = new NormalRealNameFragment();
        fragment.setArguments(baseArguments(fromType, hasClose, identifyStyle));
        // Kept on the instance only, not in the arguments bundle.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_normal";
    }

    @Override
    protected void initView() {
        super.initView();
        View nationalTip = findViewById("lg_real_name_national_tip");
        // Any style but 2 hides the note, so unknown styles fall back to the default form.
        nationalTip.setVisibility(identifyStyle == 2 ? View.VISIBLE : View.GONE);
    }
}
