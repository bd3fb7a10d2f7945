/*
 * Wraps a bitmap handler as a function object, forwarding each bitmap, null included.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap

class GetViewShotOnSuccess(private val onSuccess: (Bitmap?) -> Unit) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        onSuccess.invoke(bitmap)
    }
}
