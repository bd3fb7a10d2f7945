/*
 * A Completable transformer that subscribes upstream on the RxJava io scheduler and delivers
 * completion or error on the Android main thread.
 */
package com.edu.daliai.middle.common.bsframework.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object CompletableIoToMain : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
