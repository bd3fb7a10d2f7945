/*
 * Shared RxJava error consumer that prints a throwable's stack trace, so it can be passed directly
 * as the onError argument of subscribe.
 */
package com.edu.classroom.teach.component.mask.trisplit

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Forwards to logError so the patch hook there also covers Rx callbacks.
     */
    override fun accept(t: Throwable) {
        logError(t)
    }

    fun logError(err: Throwable) {
        val patch = PatchProxy.proxy(arrayOf<Any>(err), this, changeQuickRedirect, false, 20282)
        if (patch.isSupported) return
        err.printStackTrace()
    }
}
