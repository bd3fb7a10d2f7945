/*
 * No-op ZipCallback: each method it overrides does nothing, so a subclass overrides only the
 * events it needs.
 */
package com.edu.classroom.base.preload.resource.rxtask

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class EmptyTaskListener<T> : ZipCallback<T> {
    override fun onStart() {
    }

    override fun onProgress(percent: Int) {
    }

    override fun onSuccess(value: T) {
    }

    /**
     * Errors are dropped here unless a patch intercepts the call, so subclasses that need them
     * must override onError.
     */
    override fun onError(error: Throwable) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(error),
                this,
                changeQuickRedirect,
                false,
                3523
            ).isSupported
        ) {
            return
        }

    }

    override fun onComplete() {
    }

    override fun onCancel() {
    }

    override fun terminate() {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
