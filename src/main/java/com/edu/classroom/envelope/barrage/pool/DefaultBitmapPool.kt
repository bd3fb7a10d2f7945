/*
 * Process-wide pool that forwards both calls to one DirectBitmapPool, so each get allocates and
 * each put recycles.
 */
package com.edu.classroom.envelope.barrage.pool

import android.graphics.Bitmap

object DefaultBitmapPool : BitmapPool {
    private val allocator = DirectBitmapPool()

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        allocator.get(width, height, config)

    override fun put(bitmap: Bitmap) {
        allocator.put(bitmap)
    }
}
