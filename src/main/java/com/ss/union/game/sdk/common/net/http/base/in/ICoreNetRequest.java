package com.ss.union.game.sdk.common.net.http.base.in;

/**
 * A request made by CoreNetClient; callbacks get it back with its response.
 */
public interface ICoreNetRequest {
}
