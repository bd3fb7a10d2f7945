/*
 * Bridges a ViewShotProvider request to the student half-live fragment: it takes the fragment's
 * classroom root view, asks the fragment to capture it, and returns the outcome through the
 * caller's callback, with null standing for a failed capture.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ClassroomViewShotProvider(private val fragment: StudentHalfLiveFragment) : ViewShotProvider {
    public override fun requestViewShot(callback: (Bitmap?) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, quickRedirect, false, 18837).isSupported) {
            return
        }
        val it = fragment.classroomRootView
        // When the root view is null, the callback is never invoked, so a caller gets no answer at
        // all in that case.
        if (it != null) {
            fragment.handleGetViewShot(it, onSuccess@{ bitmap ->
                if (PatchProxy.proxy(arrayOf<Any?>(bitmap), this, quickRedirect, false, 18838).isSupported) {
                    return@onSuccess
                }
                callback(bitmap)
            }, onFail@{
                if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 18839).isSupported) {
                    return@onFail
                }
                callback(null)
            })
        }
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

}
