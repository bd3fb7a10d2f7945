/*
 * An Observable transformer that subscribes upstream on the io scheduler and emits on the Android
 * main thread; typed on Any so RxSchedulers can cast it per element type.
 */
package com.edu.daliai.middle.common.bsframework.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ObservableIoToMain : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
