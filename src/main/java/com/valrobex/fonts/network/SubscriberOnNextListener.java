/*
 * Callback that receives either a result of type T or the failure that prevented one.
 */
package com.valrobex.fonts.network;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
    void onError(Throwable e);
}
