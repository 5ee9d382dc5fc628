/*
 * Declares a service that takes reported error entities for conversion and returns every converted
 * error as a list.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.in;

import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;

import java.util.List;

public interface IErrorConvertService {
    void handleError(ErrorConvertEntity error);
    List<ErrorInfo> getAllConvertError();
}
