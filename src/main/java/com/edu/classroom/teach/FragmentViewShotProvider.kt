/*
 * Adapts StudentAIRecordFragment to ViewShotProvider by capturing the fragment's classroom root
 * view through handleGetViewShot, then passing the bitmap, or null on failure, to the callback.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import com.edu.classroom.teach.component.mask.ViewShotProvider

class FragmentViewShotProvider(
    private val fragment: StudentAIRecordFragment
) : ViewShotProvider {
    override fun requestViewShot(callback: (Bitmap?) -> Unit) {
        // Without a root view the callback receives null.
        val view = fragment.classroomRootView ?: return callback(null)
        fragment.handleGetViewShot(
            view,
            { callback(it) },
            {
                callback(null)
            }
        )
    }
}
