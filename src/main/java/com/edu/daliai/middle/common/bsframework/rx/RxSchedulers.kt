/*
 * Extension and plain functions that apply the io-to-main transformers to Observable, Single and
 * Completable. The Any-typed transformer objects are cast to each caller's T, which works because
 * generics are erased and the transformers only change schedulers. The JvmName annotations stop
 * each extension from compiling to the same static signature as the plain function of the same
 * name.
 */
package com.edu.daliai.middle.common.bsframework.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer

fun <T : Any> Observable<T>.io2Main(): Observable<T> {
    return compose(ObservableIoToMain as ObservableTransformer<T, T>)
}

fun <T : Any> Single<T>.io2Main(): Single<T> {
    return compose(SingleIoToMain as SingleTransformer<T, T>)
}

fun Completable.io2Main(): Completable {
    return compose(CompletableIoToMain)
}

@JvmName("singleIoToMainExt")
fun <T : Any> Single<T>.singleIoToMain(): Single<T> = io2Main()

fun <T : Any> singleIoToMain(single: Single<T>): Single<T> = single.io2Main()

@JvmName("observableIoToMainExt")
fun <T : Any> Observable<T>.observableIoToMain(): Observable<T> = io2Main()

fun <T : Any> observableIoToMain(observable: Observable<T>): Observable<T> = observable.io2Main()

fun completableIoToMain(completable: Completable): Completable = completable.io2Main()
