/*
 * Answers only for Deferred return types. For each call it makes a CompletableDeferred, runs the
 * blocking execute on Dispatchers.IO in GlobalScope, and completes the Deferred with the body or
 * an exception.
 */
package com.edu.classroom.base.network.adapters.coroutines

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c_2
import com.bytedance.retrofit2.q
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.lang.reflect.Type

/** Shapes a classroom API call as a Deferred that runs the call on the IO dispatcher. */
class CoroutineCallAdapterFactory private constructor() : c_2.a_2() {

    override fun a(returnType: Type, annotations: Array<Annotation>, retrofit: q): c_2<*>? {
        // Any other return type gets null, so this factory makes no adapter for it.
        if (rawType(returnType) != Deferred::class.java) {
            return null
        }
        return object : c_2<Deferred<Any?>> {
            override fun a(call: b_2<*>): Deferred<Any?> {
                val deferred = CompletableDeferred<Any?>()
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val response = call.execute()
                        if (response.d()) {
                            deferred.complete(response.e())
                        } else {
                            // When d() is false, the Deferred fails with an IOException that names
                            // b() and the error body, or an empty string if there is none.
                            deferred.completeExceptionally(IOException("HTTP ${response.b()}: ${response.errorBody.orEmpty()}"))
                        }
                    } catch (e: Throwable) {
                        // Anything thrown by execute also fails the Deferred instead of escaping
                        // the coroutine.
                        deferred.completeExceptionally(e)
                    }
                }
                // Only a cancellation cancels the call; a normal or failed completion leaves it
                // alone.
                deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
                return deferred
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): CoroutineCallAdapterFactory = CoroutineCallAdapterFactory()
    }
}
