package com.jaldelix.app.kingeconomy.library.base;

import com.jaldelix.app.kingeconomy.constant.ErrorCodeConstant;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps BaseResponse: code "200" gives its data, any other code an ApiException with that code
 * and message, and a failed request (network, parsing) an ApiException with HTTTP_FAIL_MSG.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream
                .onErrorResumeNext(throwable -> {
                    return Observable.error(throwable instanceof ApiException ? throwable
                            : new ApiException(ErrorCodeConstant.HTTTP_FAIL_MSG, ErrorCodeConstant.HTTTP_FAIL_MSG, throwable));
                })
                .flatMap(response -> {
                    if (ErrorCodeConstant.SUCCESS.equals(response.getCode()) && response.getData() != null) {
                        return Observable.just(response.getData());
                    }
                    return Observable.error(new ApiException(response.getCode(), response.getMsg(), null));
                });
    }
}
