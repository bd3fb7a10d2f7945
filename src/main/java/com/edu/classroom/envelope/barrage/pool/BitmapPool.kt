/*
 * Contract for borrowing bitmaps by size and config and returning them.
 */
package com.edu.classroom.envelope.barrage.pool

import android.graphics.Bitmap

interface BitmapPool {

    fun put(bitmap: Bitmap)

    operator fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap
}
