/*
 * Keeps nothing: get always allocates a new bitmap and put recycles the returned one at once.
 */
package com.edu.classroom.envelope.barrage.pool

import android.graphics.Bitmap

/**
 * direct new
 */
open class DirectBitmapPool : BitmapPool {

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }
}
