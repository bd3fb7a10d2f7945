/*
 * Turns a no-argument failure action into a Throwable handler for saving a view shot; the
 * exception is not passed on, only onFail is called.
 */
package com.edu.classroom.teach

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class SaveViewShotFailure(private val onFail: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 18833).isSupported) {
            return
        }
        onFail()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
