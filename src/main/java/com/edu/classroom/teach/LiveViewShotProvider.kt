/*
 * Implements ViewShotProvider for the live student fragment by asking that fragment to capture its
 * classroom root view. The two capture outcomes are reduced to one nullable callback: the bitmap
 * on success, and null on failure or when no root view exists.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LiveViewShotProvider(val studentFragment: StudentLiveFragment) : ViewShotProvider {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun requestViewShot(callback: (bitmap: Bitmap?) -> Unit) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 19251).isSupported) {
            return
        }
        // With no root view the callback receives null.
        studentFragment.classroomRootView?.let {
            // Arguments are the view, then a success lambda, then a failure lambda. Inside the
            // success lambda, it is the captured Bitmap, not the root view.
            studentFragment.handleGetViewShot(
                it,
                {
                    // Returning from the lambda here leaves callback uncalled for this request.
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 19252).isSupported) {
                        return@handleGetViewShot
                    }
                    callback(it)
                },
                {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19253).isSupported) {
                        return@handleGetViewShot
                    }
                    callback(null)
                }
            )
        } ?: callback(null)
    }
}
