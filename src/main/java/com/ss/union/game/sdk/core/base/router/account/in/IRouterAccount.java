/*
 * Contract for deciding whether the login real-name selection window should show for a push
 * frequency, and for opening it with a dialog listener.
 */
package com.ss.union.game.sdk.core.base.router.account.in;

import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;

public interface IRouterAccount {

    boolean isShowLoginRealNameSelectWindow(int pushTypeFrequently);

    void invokeLoginRealNameSelect(int pushTypeFrequently, StandardDialogListenerAdapter standardDialogListenerAdapter);

}
