/*
 * Holds one registered router; registering replaces it, and unregistering clears it whatever
 * argument is passed.
 */
package com.ss.union.game.sdk.core.base.router.base.in;

public abstract class CoreBaseRouter<T> implements IBaseRouter<T> {


    protected T router;

    @Override
    public void register(T router) {
        this.router = router;
    }

    @Override
    public void unRegister(T router) {
        this.router = null;
    }
}
