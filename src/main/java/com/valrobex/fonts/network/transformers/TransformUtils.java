/*
 * Provides a reusable compose step so a request runs on the IO scheduler and its results arrive on
 * the Android main thread, where views may be touched.
 */
package com.valrobex.fonts.network.transformers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformUtils {
    /**
     * io线程请求，主线程处理结果
     */
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
