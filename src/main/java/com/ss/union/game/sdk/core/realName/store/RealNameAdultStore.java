package com.ss.union.game.sdk.core.realName.store;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Whether the current player (the logged-in user, or the device without login) is an adult, kept
 * in the default store for the SDK's other modules.
 */
public class RealNameAdultStore {
    private static final String KEY_ADULT = "lg_real_name_adult";

    public static void setAdult(boolean adult) {
        // Uses the default store, not RealNameStatus's own named store.
        SPUtils.getInstance().put(KEY_ADULT, adult);
    }

    /**
     * Takes the adult flag of the logged-in user.
     */
    public static void updateByUser(User user) {
        // A null user leaves the stored flag unchanged.
        if (user != null) {
            setAdult(user.isAdult);
        }
    }
}
