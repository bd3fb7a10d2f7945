/*
 * Passes each captured bitmap, or null, straight through to the wrapped callback.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap

class ViewShotBitmapCallback(private val provider: ViewShotProvider, private val callback: (Bitmap?) -> Unit) :
    (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        callback.invoke(bitmap)
    }

}
