/*
 * Runs a callback once on the main thread after a delay in seconds. Builder holds the delay,
 * default 3, and build() hands it to the private constructor, which creates one RxJava timer.
 * schedule() drops any active subscription before subscribing, so only the latest callback fires;
 * cancel() drops it and clears the reference.
 */
package com.edu.classroom.base.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * A one-shot timer that runs a callback on the main thread.
 *
 * [delayTime] in seconds
 */
class DelayedTask private constructor(builder: Builder) {

    private var disposable: Disposable? = null
    private var delayTime: Long
    private val timer: Observable<Long>

    init {
        delayTime = builder.getDelayTime()
        // The timer is cold, so every subscribe in schedule() starts a fresh countdown from
        // delayTime.
        timer = Observable.timer(delayTime, TimeUnit.SECONDS)
    }

    private class TickConsumer<T>(private val callback: () -> Unit) : Consumer<T> {
        private fun onTick(l: Long?) {
            callback()
        }

        override fun accept(o: T) {
            // The cast holds because Observable.timer emits a single Long.
            onTick(o as Long)
        }
    }

    class Builder {

        private var delayTime: Long = 3

        fun getDelayTime(): Long {
            return delayTime
        }

        fun setDelayTime(delayTime: Long): Builder {
            this.delayTime = delayTime
            return this
        }

        fun build(): DelayedTask {
            return DelayedTask(this)
        }
    }

    fun schedule(callback: () -> Unit) {
        disposable = disposable?.takeIf { !it.isDisposed }?.apply { dispose() }
        disposable = timer.observeOn(AndroidSchedulers.mainThread())
           .subscribe(TickConsumer(callback))
    }

    fun cancel() {
        disposable = disposable?.takeIf { !it.isDisposed }?.apply { dispose() }
        disposable = null
    }
}
