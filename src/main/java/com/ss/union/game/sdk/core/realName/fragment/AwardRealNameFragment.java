package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * The real-name window with the game's award: the form plus the award's name and its picture's
 * URL, as an icon (style 1) or a banner (style 2).
 */
public class AwardRealNameFragment extends RealNameFragment {
    private static final String ARG_AWARD_NAME = "award_name";
    private static final String ARG_RES_URL = "res_url";

    private String awardName;
    private String resUrl;

    /**
     * customInfo is not shown here; the result's reward info comes from the game options
     * (RealNameApi.buildRewardInfo).
     */
    public static AwardRealNameFragment newInstance(int fromType, boolean hasClose, int identifyStyle, String awardName, String resUrl, String customInfo, LGRealNameCallback callback) {
        AwardRealNameFragment fragment = new AwardRealNameFragment();
        Bundle bundle = baseArguments(fromType, hasClose, identifyStyle);
        bundle.putString(ARG_AWARD_NAME, awardName);
        bundle.putString(ARG_RES_URL, resUrl);
        fragment.setArguments(bundle);
        // The callback is kept on the instance, not in the arguments bundle, so a fragment the
        // system recreates has no callback.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_award";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // Missing keys read as empty text, so initView never hands null to setText.
        awardName = arguments.getString(ARG_AWARD_NAME, "");
        resUrl = arguments.getString(ARG_RES_URL, "");
        return super.initArgument(arguments);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView nameView = findViewById("lg_real_name_award_name");
        TextView iconView = findViewById("lg_real_name_award_icon");
        TextView bannerView = findViewById("lg_real_name_award_banner");
        nameView.setText(awardName);
        // Any style other than 2 shows the icon view, so style 1 and unknown styles look the same.
        boolean banner = identifyStyle == 2;
        TextView shown = banner ? bannerView : iconView;
        // The picture's URL is set as the view's text.
        shown.setText(resUrl);
        shown.setVisibility(View.VISIBLE);
        (banner ? iconView : bannerView).setVisibility(View.GONE);
    }
}
