package com.ss.union.game.sdk.core.base.init.callback;

import java.util.List;

/**
 * Answer of a permission request: the permissions granted and those denied.
 */
public interface LGRequestPermissionCallback {
    /**
     * PermissionFragment always passes both lists, non-null though possibly empty.
     */
    void onRequestPermissionResult(List<String> grantedList, List<String> deniedList);
}
