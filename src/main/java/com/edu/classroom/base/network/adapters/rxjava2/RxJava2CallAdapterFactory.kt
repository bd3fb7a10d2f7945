/*
 * Returns null for any return type other than the five Rx types. Otherwise each call becomes a
 * Single built around the blocking execute, so the request runs on whatever scheduler subscribes.
 * That Single is then converted to the type the method declares.
 */
package com.edu.classroom.base.network.adapters.rxjava2

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c_2
import com.bytedance.retrofit2.q
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type

/**
 * Shapes a classroom API call as an Rx source (Single, Observable, Maybe, Flowable or Completable)
 * that runs the call when subscribed and emits the converted body; a non-2xx answer is an error.
 */
class RxJava2CallAdapterFactory private constructor() : c_2.a_2() {

    override fun a(returnType: Type, annotations: Array<Annotation>, retrofit: q): c_2<*>? {
        val raw = rawType(returnType)
        if (raw != Single::class.java && raw != Observable::class.java && raw != Maybe::class.java &&
            raw != Flowable::class.java && raw != Completable::class.java
        ) {
            return null
        }
        // A Retry annotation on the method sets how many extra attempts are allowed; without one,
        // retries is 0.
        val retries = annotations.filterIsInstance<Retry>().firstOrNull()?.retries?.toLong() ?: 0L
        return object : c_2<Any> {
            override fun a(call: b_2<*>): Any {
                // Only IOException failures are retried, and these include the non-2xx failure
                // raised by execute. With retries = 2, execute runs at most three times.
                val body = Single.fromCallable { execute(call) }.retry(retries) { it is IOException }
                // Completable is the fallback branch; it drops the body and keeps only success or
                // error.
                return when (raw) {
                    Single::class.java -> body
                    Observable::class.java -> body.toObservable()
                    Maybe::class.java -> body.toMaybe()
                    Flowable::class.java -> body.toFlowable()
                    else -> body.ignoreElement()
                }
            }
        }
    }

    private fun execute(call: b_2<*>): Any {
        val response = call.execute()
        if (!response.d()) {
            throw IOException("HTTP ${response.b()}: ${response.errorBody.orEmpty()}")
        }
        // A null body becomes Unit because an RxJava2 Single cannot emit null.
        return response.e() ?: Unit
    }

    companion object {
        @JvmStatic
        fun create(): RxJava2CallAdapterFactory = RxJava2CallAdapterFactory()
    }
}
