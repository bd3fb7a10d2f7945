/*
 * Wraps a Bitmap callback as a one-argument function that hands the bitmap straight to onSuccess.
 * Nothing is forwarded when PatchProxy.proxy reports isSupported.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LiveGetViewShotSuccess(val onSuccess: (Bitmap) -> Unit) : Function1<Bitmap, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(bitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf(bitmap), this, changeQuickRedirect, false, 19241).isSupported) {
            return
        }
        onSuccess.invoke(bitmap)
    }
}
