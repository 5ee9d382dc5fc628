package com.ss.union.game.sdk.core.realName.status;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

/**
 * The device's last known real-name status, kept across launches (SharedPreferences
 * "lg_real_name_status").
 */
public class RealNameStatus {
    private static final String SP_NAME = "lg_real_name_status";
    private static final String KEY_REAL_NAME_VALID = "real_name_valid";
    private static final String KEY_ADULT = "adult";

    /**
     * Looks the store up on each call. All methods share the same named store.
     */
    private static SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }

    /**
     * Forgets the cached status (not validated, not adult).
     */
    public static void clear() {
        // Writes false rather than removing the keys. The getters also default to false, so both
        // read the same.
        sp().put(KEY_REAL_NAME_VALID, false);
        sp().put(KEY_ADULT, false);
    }

    /**
     * The cached flags. While the test tools' mock data is on, the getters report the mocked
     * device values instead.
     */
    public static class CachedStatus {

        public static void setRealNameValid(boolean valid) {
            sp().put(KEY_REAL_NAME_VALID, valid);
        }

        public static void setAdult(boolean adult) {
            sp().put(KEY_ADULT, adult);
        }

        public static boolean isRealNameValid() {
            // With mock data on, the stored value is ignored, even a value just written by
            // setRealNameValid.
            if (TestToolsSp.mockDataEnable()) {
                return TestToolsSp.mockDeviceIdentify();
            }
            return sp().getBoolean(KEY_REAL_NAME_VALID, false);
        }

        public static boolean isAdult() {
            if (TestToolsSp.mockDataEnable()) {
                return TestToolsSp.mockDeviceAdult();
            }
            return sp().getBoolean(KEY_ADULT, false);
        }
    }
}
