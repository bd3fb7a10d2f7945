/*
 * Extension functions that tie RxJava 2 sources to a DisposableContainer, time them, or move their
 * work between coroutine dispatchers. Each subscribe helper passes its lambdas to the matching
 * subscribe overload and adds the returned Disposable to the container, so disposing or clearing
 * that container cancels those subscriptions. The duration and ioToMain helpers only build new
 * streams through compose and start nothing until someone subscribes.
 */
package com.edu.classroom.base.rx

import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.disposables.DisposableContainer
import kotlinx.coroutines.Dispatchers

fun <T> Observable<T>.subscribeObservable(container: DisposableContainer, onNext: (T) -> Unit) {
    // With no error callback, an upstream error goes to the RxJavaPlugins global error handler
    // instead of the caller.
    container.add(subscribe { t -> onNext(t) })
}

fun <T> Observable<T>.subscribeObservableWithError(
    container: DisposableContainer,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    container.add(subscribe({ t -> onNext(t) }, { e -> onError(e) }))
}

fun <T> Single<T>.subscribeSingle(
    container: DisposableContainer,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    container.add(
        subscribe(
            { t -> onSuccess(t) },
            { e -> onError(e) }
        )
    )
}

fun <T> Maybe<T>.subscribeMaybe(
    container: DisposableContainer,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit
) {
    container.add(
        subscribe(
            { t -> onSuccess(t) },
            { e -> onError(e) },
            { onComplete() }
        )
    )
}

fun Completable.subscribeCompletable(container: DisposableContainer) {
    // This and subscribeCompletableAction also pass no error callback, so their errors reach the
    // RxJavaPlugins handler.
    container.add(subscribe())
}

fun Completable.subscribeCompletableAction(container: DisposableContainer, onComplete: () -> Unit) {
    container.add(
        subscribe { onComplete() }
    )
}

fun Completable.subscribeCompletableWithError(
    container: DisposableContainer,
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
) {
    container.add(
        subscribe(
            { onComplete() },
            { e -> onError(e) }
        )
    )
}

fun <T> Flowable<T>.subscribeFlowable(
    container: DisposableContainer,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
) {
    container.add(
        subscribe({ t -> onNext(t) }, { e -> onError(e) })
    )
}

// Reports the value and the milliseconds elapsed between subscription and success.
fun <T> Single<T>.durationSingle(result: (T, Long) -> Unit): Single<T> = compose { upstream ->
    var startTs = 0L
    // The compose block runs once per durationSingle call, so all subscribers of the returned
    // Single share startTs and a newer subscription resets the start for every one of them.
    // Example: subscribing at 1000 ms and succeeding at 1250 ms reports 250.
    upstream.doOnSubscribe {
        startTs = System.currentTimeMillis()
    }.doOnSuccess { t ->
        result(t, System.currentTimeMillis() - startTs)
    }
}

fun <T> Observable<T>.durationObservable(result: (Long) -> Unit): Observable<T> = compose { upstream ->
    var startTs = 0L
    upstream.doOnSubscribe {
        startTs = System.currentTimeMillis()
    }.doOnComplete {
        // Reported only on completion; an error or a disposal before completion reports nothing.
        result(System.currentTimeMillis() - startTs)
    }
}

fun Completable.durationCompletable(result: (Long) -> Unit): Completable = compose { upstream ->
    var startTs = 0L
    upstream.doOnSubscribe {
        startTs = System.currentTimeMillis()
    }.doOnComplete {
        result(System.currentTimeMillis() - startTs)
    }
}

// Subscribes on the IO dispatcher and delivers results on the main dispatcher.
fun <T> Single<T>.ioToMainSingle(): Single<T> = compose { upstream ->
    upstream
        .subscribeOn(Dispatchers.IO.asScheduler())
        .observeOn(Dispatchers.Main.asScheduler())
}

/**
 * As in ioToMainSingle, asScheduler turns each coroutine dispatcher into an Rx Scheduler, so
 * upstream work runs on Dispatchers.IO and next, error and completion signals arrive on
 * Dispatchers.Main.
 */
fun <T> Observable<T>.ioToMainObservable(): Observable<T> = compose { upstream ->
    upstream
        .subscribeOn(Dispatchers.IO.asScheduler())
        .observeOn(Dispatchers.Main.asScheduler())
}

fun <T> Maybe<T>.ioToMainMaybe(): Maybe<T> = compose { upstream ->
    upstream
        .subscribeOn(Dispatchers.IO.asScheduler())
        .observeOn(Dispatchers.Main.asScheduler())
}

fun Completable.ioToMainCompletable(): Completable = compose { upstream ->
    upstream
        .subscribeOn(Dispatchers.IO.asScheduler())
        .observeOn(Dispatchers.Main.asScheduler())
}
