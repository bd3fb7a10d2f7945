/*
 * Acts as an RxJava error consumer: accept delegates to logError, which prints the stack trace
 * unless a Robust runtime patch takes over the call first.
 */
package com.edu.classroom.feedback.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import io.reactivex.functions.Consumer

object ThrowableLogger : Consumer<Throwable> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun accept(t: Throwable) {
        logError(t)
    }

    fun logError(t: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(t), this, changeQuickRedirect, false, 9552).isSupported) {
            return
        }
        t.printStackTrace()
    }
}
