package com.ss.union.game.sdk.core.base.account;

import android.os.Environment;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.FileUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;
import com.ss.union.game.sdk.core.realName.store.RealNameAdultStore;

import org.json.JSONObject;

import java.io.File;

/**
 * The logged-in user's data kept on the device (SharedPreferences "lg_account"). No account
 * component is part of this build, so there is no user until one is saved with saveCurrentUser.
 * While the test tools' mock data is on, the real-name getters report the mocked account values.
 */
public class LGAccountDataUtil {
    private static final String SP_NAME = "lg_account";
    private static final String KEY_CURRENT_USER = "current_user";

    private static SPUtils sp() {
        return SPUtils.getInstance(SP_NAME);
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static User getCurrentUserLocal() {
        // "" means no user. It is the same value saveCurrentUser(null) writes.
        String text = sp().getString(KEY_CURRENT_USER, "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return User.fromJson(new JSONObject(text));
        } catch (Exception e) {
            LogCoreUtils.log("stored user is not readable: " + e);
            return null;
        }
    }

    /**
     * Keeps the given user as the logged-in user (null removes it).
     */
    public static void saveCurrentUser(User user) {
        sp().put(KEY_CURRENT_USER, user == null ? "" : user.toJson().toString());
    }

    public static boolean isLogined() {
        User user = getCurrentUserLocal();
        // A stored user without a token is not logged in. fromJson gives "" for a missing token.
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public static boolean isIdentifyValidated() {
        // Mock data overrides only this getter and isAdult. isLogined, the token and the open id
        // still come from the stored user.
        if (TestToolsSp.mockDataEnable()) {
            return TestToolsSp.mockAccountIdentify();
        }
        User user = getCurrentUserLocal();
        return user != null && user.isIdentifyValidated;
    }

    public static boolean isAdult() {
        if (TestToolsSp.mockDataEnable()) {
            return TestToolsSp.mockAccountAdult();
        }
        User user = getCurrentUserLocal();
        return user != null && user.isAdult;
    }

    /**
     * The session token of the logged-in user, "" when none.
     */
    public static String getLoginToken() {
        User user = getCurrentUserLocal();
        // fromJson never yields a null token, so null only appears on a User built in code.
        return user == null || user.token == null ? "" : user.token;
    }

    /**
     * The open id of the logged-in user, "" when none.
     */
    public static String getCurrentUserOpenId() {
        User user = getCurrentUserLocal();
        return user == null || user.openId == null ? "" : user.openId;
    }

    /**
     * Stores the real-name result of the logged-in user; nothing to store without one.
     */
    public static void refreshRealNameInfoAndSave(boolean isIdentifyValidated, boolean isAdult) {
        User user = getCurrentUserLocal();
        if (user == null) {
            LogCoreUtils.logRealName("no logged-in user to save the real-name result for");
            return;
        }
        user.isIdentifyValidated = isIdentifyValidated;
        user.isAdult = isAdult;
        // The user is saved first, then RealNameAdultStore is updated from the same object.
        saveCurrentUser(user);
        RealNameAdultStore.updateByUser(user);
    }

    /**
     * Forgets the logged-in user.
     */
    public static void clearLocalUserData() {
        saveCurrentUser(null);
    }

    /**
     * Deletes the files the SDK keeps in its folder on external storage
     * (FileUtils' root and system folders).
     */
    public static void clearUserDataInSDCard() {
        // Without both folder names nothing is deleted.
        if (FileUtils.getRootDirName() == null || FileUtils.getSysDirName() == null) {
            return;
        }
        // The two names are joined as they stand, with no separator added between them.
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtils.getRootDirName() + FileUtils.getSysDirName());
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, so there is nothing to
        // delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files at the top level are removed, and subfolders stay. A failed delete
            // is logged and the loop goes on.
            if (file.isFile() && !file.delete()) {
                LogCoreUtils.log("could not delete " + file);
            }
        }
    }
}
