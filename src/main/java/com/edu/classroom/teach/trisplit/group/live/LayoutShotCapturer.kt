/*
 * Supplies view shots of the fragment's classroom root view by handing capture to the fragment and
 * turning both success and failure into one nullable-bitmap callback.
 */
package com.edu.classroom.teach.trisplit.group.live

import android.graphics.Bitmap
import com.edu.classroom.teach.component.mask.ViewShotProvider

class LayoutShotCapturer(
        private val fragment: StudentTrisplitMiniGroupLiveFragment
) : ViewShotProvider {
    override fun requestViewShot(callback: (Bitmap?) -> Unit) {
        // With no root view the callback receives null.
        val view = fragment.classroomRootView ?: return callback(null)
        fragment.handleGetViewShot(view, onSuccess = {
            callback(it)
        }, onFail = {
            callback(null)
        })
    }
}
