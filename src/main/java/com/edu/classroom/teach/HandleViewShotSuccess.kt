/*
 * Wraps a bitmap handler as a function object for a successful view shot capture, passing the
 * bitmap unchanged to onSuccess.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class HandleViewShotSuccess(private val onSuccess: (Bitmap) -> Unit) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // A Robust patch that reports the call as supported skips the forwarding entirely.
        if (PatchProxy.proxy(arrayOf<Any>(bitmap), this, changeQuickRedirect, false, 18827).isSupported) {
            return
        }
        onSuccess(bitmap)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
