/*
 * Runs a subclass's work as an RxJava Single on the io scheduler and relays each stage of it to an
 * optional ZipCallback on the main thread. Each subscription builds an inner Single that posts
 * START and then calls produce with its emitter. A success posts SUCCESS with the value, an error
 * posts FAILURE, and COMPLETE is posted last. Every stage is a Message to one main-looper Handler,
 * so callback methods run in posting order on the main thread. Subclasses implement produce and
 * may override onCancel. terminate runs onCancel and then posts TERMINATE.
 */
package com.edu.classroom.base.preload.resource.rxtask

import android.os.Handler
import android.os.Looper
import android.os.Message
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

abstract class AbstractHandlerTask<T>(private val callback: ZipCallback<T>? = null) : Single<T>() {
    /**
     * Holds the `what` of the last message handled, or -1 after a code outside
     * RESULT_START..RESULT_CANCEL.
     */
    private var state = -1
    private var value: Any? = null

    fun setValue(any: Any?) {
        value = any
    }

    fun getCallback(): ZipCallback<T>? {
        return callback
    }

    /**
     * Bound to the main looper, so callbacks run on the main thread whichever thread sends the
     * message.
     */
    private val handler =
        Handler(Looper.getMainLooper(), Handler.Callback {
            state = it.what
            when (it.what) {
                RESULT_START -> {
                    callback?.onStart()
                    true
                }
                RESULT_SUCCESS -> {
                    // The cast only holds if every sender of RESULT_SUCCESS puts the produced T in
                    // obj.
                    @Suppress("UNCHECKED_CAST")
                    callback?.onSuccess(it.obj as T)
                    true
                }
                RESULT_FAILURE -> {
                    callback?.onError(it.obj as Exception)
                    true
                }
                RESULT_COMPLETE -> {
                    callback?.onComplete()
                    true
                }
                RESULT_TERMINATE -> {
                    callback?.terminate()
                    true
                }
                RESULT_CANCEL -> {
                    callback?.onCancel()
                    true
                }
                else -> {
                    // Unknown codes return false, so the Handler's own handleMessage still gets
                    // them.
                    state = -1
                    false
                }
            }
        })

    fun getHandler() = handler

    /**
     * A fresh inner Single is built per subscription, so produce runs once for each subscriber.
     */
    override fun subscribeActual(observer: SingleObserver<in T>) {
        class CreateTask : SingleOnSubscribe<T> {
            override fun subscribe(emitter: SingleEmitter<T>) {
                // START is queued before produce can post anything, so onStart always precedes the
                // result callbacks.
                handler.sendEmptyMessage(RESULT_START)
                produce(emitter)
            }

        }

        Single.create(CreateTask())
            .subscribeOn(Schedulers.io())
            .doOnSuccess(Consumer<T> {
                with(handler) {
                    val msg = Message.obtain()
                    msg.obj = it
                    msg.what = RESULT_SUCCESS
                    sendMessage(msg)
                }
            })
            .doOnError(Consumer<Throwable> { sendError(it) })
            .doFinally(Action { handler.sendEmptyMessage(RESULT_COMPLETE) })
            .subscribe(observer)
    }

    private fun sendError(throwable: Throwable) {
        with(handler) {
            val msg = Message.obtain()
            msg.obj = throwable
            msg.what = RESULT_FAILURE
            sendMessage(msg)
        }
    }

    /**
     * 取消任务
     */
    fun terminate() {
        onCancel()
        handler.sendEmptyMessage(RESULT_TERMINATE)
    }

    open fun onCancel() {}

    /**
     * Called on an io thread after START is posted. Results go either through the emitter or
     * straight to getHandler().
     */
    abstract fun produce(emitter: SingleEmitter<T>)

    companion object {

        // Consecutive codes 0 to 5 that the handler's when dispatches on.
        internal const val RESULT_START = 0

        internal const val RESULT_SUCCESS = RESULT_START + 1

        internal const val RESULT_FAILURE = RESULT_START + 2

        internal const val RESULT_COMPLETE = RESULT_START + 3

        internal const val RESULT_TERMINATE = RESULT_START + 4

        internal const val RESULT_CANCEL = RESULT_START + 5

    }
}
