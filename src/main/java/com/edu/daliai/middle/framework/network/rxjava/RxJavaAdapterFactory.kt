/*
 * Adapts service methods whose raw return type is one of the five RxJava types, and returns null
 * for any other type. Each adapted call wraps call.execute() in Single.fromCallable, so the
 * request runs blocking on subscription, on whatever scheduler the subscriber chooses. The Single
 * is then converted to the declared type.
 */
package com.edu.daliai.middle.framework.network.rxjava

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c_2
import com.bytedance.retrofit2.q
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type

/**
 * Answers service methods that return Observable, Single, Maybe, Flowable or Completable: the
 * call runs when subscribed and emits the body of a successful answer.
 */
class RxJavaAdapterFactory private constructor() : c_2.a_2() {
    override fun a(returnType: Type, annotations: Array<Annotation>, retrofit: q): c_2<*>? {
        val raw = rawType(returnType)
        if (raw !in listOf(Observable::class.java, Single::class.java, Maybe::class.java, Flowable::class.java, Completable::class.java)) {
            return null
        }
        return object : c_2<Any> {
            override fun a(call: b_2<*>): Any {
                val body = Single.fromCallable {
                    val response = call.execute()
                    // When response.d() is false, the stream fails with an IllegalStateException
                    // that carries response.b() and the error body.
                    if (!response.d()) throw IllegalStateException("HTTP ${response.b()}: ${response.errorBody}")
                    // A null from response.e() becomes Unit, because RxJava streams cannot emit
                    // null.
                    response.e() ?: Unit
                }
                return when (raw) {
                    Observable::class.java -> body.toObservable()
                    Maybe::class.java -> body.toMaybe()
                    Flowable::class.java -> body.toFlowable()
                    Completable::class.java -> body.ignoreElement()
                    else -> body
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun create() = RxJavaAdapterFactory()
    }
}
