/*
 * Retrofit call-adapter factory that handles service methods whose raw return type is Deferred.
 * The adapter creates a CompletableDeferred, enqueues the call and completes the deferred from the
 * callback. Cancelling the deferred cancels the call.
 */
package com.edu.daliai.middle.framework.network.coroutines

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c_2
import com.bytedance.retrofit2.q
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.lang.reflect.Type

/** Answers service methods that return Deferred: the call starts at once and completes it. */
class CoroutineAdapterFactory private constructor() : c_2.a_2() {
    /**
     * Returns null for any other return type, so other adapter factories get the method.
     */
    override fun a(returnType: Type, annotations: Array<Annotation>, retrofit: q): c_2<*>? {
        if (rawType(returnType) != Deferred::class.java) return null
        return object : c_2<Deferred<Any?>> {
            override fun a(call: b_2<*>): Deferred<Any?> {
                val deferred = CompletableDeferred<Any?>()
                // Only cancellation reaches call.cancel; normal or exceptional completion leaves
                // the call alone.
                deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
                @Suppress("UNCHECKED_CAST")
                (call as b_2<Any?>).enqueue(object : com.bytedance.retrofit2.d<Any?> {
                    override fun a(call: com.bytedance.retrofit2.b<Any?>, response: com.bytedance.retrofit2.u<Any?>) {
                        // The deferred completes with the response's value, or with an
                        // IllegalStateException that carries the error body.
                        if (response.d()) deferred.complete(response.e())
                        else deferred.completeExceptionally(IllegalStateException("HTTP ${response.b()}: ${response.errorBody}"))
                    }

                    override fun a(call: com.bytedance.retrofit2.b<Any?>, error: Throwable) {
                        // Network and other failures complete the deferred exceptionally with the
                        // original error.
                        deferred.completeExceptionally(error)
                    }
                })
                return deferred
            }
        }
    }

    companion object {
        /**
         * The constructor is private, so instances come only from create.
         */
        @JvmStatic
        fun create() = CoroutineAdapterFactory()
    }
}
