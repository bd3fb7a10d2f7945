/*
 * Wraps a Bitmap handler as a (Bitmap) -> Unit, passing each bitmap straight to onSuccess.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HandleGetViewShotSuccessCallback(private val onSuccess: (Bitmap) -> Unit) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // When PatchProxy reports the call as supported, the patch handles it and onSuccess does
        // not receive the bitmap.
        if (!PatchProxy.proxy(arrayOf<Any>(bitmap), this, changeQuickRedirect, false, 18616).isSupported) {
            onSuccess.invoke(bitmap)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
