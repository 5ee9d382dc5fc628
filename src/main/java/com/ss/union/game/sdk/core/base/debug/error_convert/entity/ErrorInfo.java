/*
 * Holds one converted error as recorded by ErrorConvertServiceImpl: the module display name, the
 * converted code and the raw message.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

import java.util.Objects;

public class ErrorInfo {

    /**
     * 业务模块
     */
    public String module;


    /**
     * 转化后的错误码
     */
    public String convertErrorCode ;

    /**
     * 错误信息
     */
    public String errorMsg;


    public ErrorInfo(String module, String convertErrorCode, String errorMsg) {
        this.module = module;
        this.convertErrorCode = convertErrorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "module='" + module + '\'' +
                ", convertErrorCode='" + convertErrorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ErrorInfo errorInfo = (ErrorInfo) o;
        // Two instances are equal when all three fields match, nulls included, and hashCode uses
        // the same fields. This is what lets errCodeList.contains skip repeats.
        return Objects.equals(module, errorInfo.module) && Objects.equals(convertErrorCode, errorInfo.convertErrorCode) && Objects.equals(errorMsg, errorInfo.errorMsg);
    }

    @Override
    public int hashCode() {
        return Objects.hash(module, convertErrorCode, errorMsg);
    }
}
