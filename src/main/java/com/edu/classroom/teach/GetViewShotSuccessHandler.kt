/*
 * Adapts a nullable-Bitmap callback into a function object that forwards the bitmap unchanged.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap

class GetViewShotSuccessHandler(private val onSuccess: (Bitmap?) -> Unit) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        onSuccess.invoke(bitmap)
    }
}
