package com.ss.union.game.sdk.core.base.coupon.net;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Wrapper of the coupon module. The coupon module is not part of this SDK build, so skipping to
 * the coupon check is off.
 */
public class CouponManager {

    private static final String TAG = "CouponManager";

    /**
     * False: no coupon module is present.
     */
    public static boolean enableSkipCoupon() {
        // This is a constant, so callers never reach the coupon check through it.
        return false;
    }

    public static void checkCoupon() {
        // Only logs; there is nothing else to check.
        LogUtils.log(TAG, "no coupon module present, nothing to check");
    }
}
