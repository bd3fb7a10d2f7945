/*
 * Turns a failed capture into a null bitmap sent to the wrapped callback.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap

class ViewShotFailCallback(private val provider: ViewShotProvider, private val callback: (Bitmap?) -> Unit) :
    () -> Unit {
    override fun invoke() {
        callback.invoke(null)
    }

}
