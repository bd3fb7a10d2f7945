/*
 * Passes the captured bitmap, which may be null, unchanged to the wrapped success handler.
 */
package com.edu.classroom.teach.trisplit.group.live

import android.graphics.Bitmap

class ViewShotSuccessCallback(private val onSuccess: (Bitmap?) -> Unit) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        onSuccess(bitmap)
    }
}
