/*
 * Used with onErrorResumeNext, it replaces any upstream error with the exception ExceptionEngine
 * builds and re-emits it, so subscribers still end in onError.
 */
package com.valrobex.fonts.network.transformers;

import com.valrobex.fonts.network.exception.ExceptionEngine;

import rx.Observable;
import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<Throwable, Observable<T>> {
    @Override
    public Observable<T> call(Throwable throwable) {
        // 将异常交给ExceptionEngine统一转换后继续以错误形式下发
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
