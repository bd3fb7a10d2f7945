package com.edu.classroom.teach

import android.graphics.Bitmap
import com.edu.classroom.teach.component.mask.ViewShotProvider as BaseViewShotProvider

class ViewShotProvider(private val fragment: StudentCompanionLiveFragment) : BaseViewShotProvider {

    /**
     * Without a root view on the fragment, nothing is captured and callback receives null.
     */
    override fun requestViewShot(callback: (Bitmap?) -> Unit) {
        fragment.classroomRootView?.let {
            fragment.handleGetViewShot(it,
                    ViewShotBitmapCallback(this, callback),
                    ViewShotFailCallback(this, callback))
        } ?: callback(null)
    }

}
