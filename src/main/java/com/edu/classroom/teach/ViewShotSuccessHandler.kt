/*
 * Wraps onSuccess as a function type and forwards the possibly null Bitmap unchanged.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap

internal class ViewShotSuccessHandler(
    private val onSuccess: (Bitmap?) -> Unit
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        onSuccess(bitmap)
    }
}
