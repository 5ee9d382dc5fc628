/*
 * Contract for attaching and detaching a router of type T.
 */
package com.ss.union.game.sdk.core.base.router.base.in;

public interface IBaseRouter<T> {


    public void register(T router);


    public void unRegister(T iRouterCore);


}
