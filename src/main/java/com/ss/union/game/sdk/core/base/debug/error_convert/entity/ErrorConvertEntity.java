/*
 * Carries one raw error into handleError: a module key, a message, and either an int code or a
 * string code, depending on which constructor set it. A non-empty string code takes priority.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

public class ErrorConvertEntity {

    public String module;
    public int originErrorCode ;
    public String originBCErrorCode;
    public String errorMsg;

    public ErrorConvertEntity(String module, int originErrorCode, String errorMsg) {
        this.module = module;
        this.originErrorCode = originErrorCode;
        this.errorMsg = errorMsg;
    }

    public ErrorConvertEntity(String module, String originBCErrorCode, String errorMsg) {
        this.module = module;
        this.originBCErrorCode = originBCErrorCode;
        this.errorMsg = errorMsg;
    }



}
