/*
 * Keeps up to capacity returned bitmaps in a set ordered by byte count and hands them back out.
 * get takes the smallest one that is at least as wide and tall with the same config, otherwise it
 * allocates through DefaultBitmapPool. put adds a bitmap and restarts a main-looper idle timer
 * that recycles the largest bitmap on each tick until the set is empty. One reentrant lock covers
 * callers and the timer.
 */
package com.edu.classroom.envelope.barrage.pool

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import java.util.Comparator
import java.util.TreeSet
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SizeOrderedBitmapPool(
    private val capacity: Int = 3,
    private val maxIdleMillis: Long = (1000 * 3).toLong()
) : BitmapPool {

    private val pool = TreeSet<Bitmap>(ByteCountComparator)

    private val lock = ReentrantLock()

    // After an idle period, drops the largest pooled bitmap and reschedules itself
    private val handler = Handler(Looper.getMainLooper(), { _ ->
        removeLargest()
        scheduleTrim()
        true
    })

    /**
     * The result can be larger than asked: a request for 100x50 may return a pooled 120x60 bitmap
     * unchanged in size.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        lock.withLock {
            var bitmap = findReusable(width, height, config)
            if (bitmap == null) {
                bitmap = DefaultBitmapPool.get(width, height, config)
            }
            return bitmap
        }
    }

    override fun put(bitmap: Bitmap) {
        lock.withLock {
            pool.add(bitmap)
            // Iteration starts at the smallest byte count, so a fourth put with capacity 3
            // recycles and drops the smallest bitmap.
            if (pool.size > capacity) {
                val iterator = pool.iterator()
                iterator.next().recycle()
                iterator.remove()
            }
            scheduleTrim()
        }
    }

    private fun findReusable(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        val iterator = pool.iterator()
        while (iterator.hasNext()) {
            val bitmap = iterator.next()
            if (bitmap.fitsSize(width, height) && bitmap.config == config) {
                iterator.remove()
                // Pixels from the earlier use are still there, so they are cleared before reuse.
                bitmap.eraseColor(Color.TRANSPARENT)
                return bitmap
            }
        }
        return null
    }

    private fun scheduleTrim() {
        lock.withLock {
            // Clearing pending messages keeps at most one trim queued, and none once the set is
            // empty.
            handler.removeMessages(1)
            if (pool.isEmpty()) return
            handler.sendEmptyMessageDelayed(1, maxIdleMillis)
        }
    }

    private fun removeLargest() {
        lock.withLock {
            // Starts at the largest entry; takeIf leaves the iterator null when the set is empty.
            val iterator = pool.descendingIterator().takeIf { it.hasNext() }
            iterator?.next()?.recycle()
            iterator?.remove()
        }
    }

    private fun Bitmap.fitsSize(width: Int, height: Int): Boolean =
        this.width >= width && this.height >= height

    object ByteCountComparator : Comparator<Bitmap> {

        // Not transitive
        override fun compare(b1: Bitmap, b2: Bitmap): Int {
            if (b1 == b2) return 0
            val byteCountDiff = b1.byteCount - b2.byteCount
            // Different bitmaps with equal byte counts return -1 instead of 0, so the TreeSet
            // keeps both rather than dropping one as a duplicate.
            if (byteCountDiff == 0) return -1
            return byteCountDiff
        }
    }
}
