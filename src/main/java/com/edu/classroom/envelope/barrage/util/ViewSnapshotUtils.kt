/*
 * Renders a View off screen into a bitmap taken from a BitmapPool and hands the bitmap to a
 * callback on the main thread. A snapshot task forces a fresh layout of the whole view tree. It
 * then measures the view at its natural size, lays it out at the origin and draws it into a pooled
 * bitmap. Finally it posts a result task to the main-looper handler, which calls the callback with
 * the bitmap and its size. The locked variant also runs every snapshot through one shared lock,
 * and both variants hold the view's monitor while working. If getting or drawing the bitmap
 * throws, nothing is posted and the callback never runs.
 */
package com.edu.classroom.envelope.barrage.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.edu.classroom.envelope.barrage.pool.BitmapPool
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Created lazily on first use and bound to the main looper, so a result posted from a worker
 * thread runs on the main thread.
 */
private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
/**
 * One lock shared by every LockedSnapshotTask, so at most one locked snapshot runs at a time, even
 * across different views.
 */
private val lock = ReentrantLock()

/**
 * Marks the view and every descendant for layout, so the following measure recomputes sizes
 * instead of reusing cached ones.
 */
private fun forceLayoutChildren(view: View) {
  view.forceLayout()
  if (view is ViewGroup) {
    (0 until view.childCount)
        .map { view.getChildAt(it) }
        .forEach { forceLayoutChildren(it) }
  }
}

/**
 * If msg is null, the exception uses the default text.
 */
fun checkMainThread(msg: String? = null) {
  if (Thread.currentThread() != Looper.getMainLooper().thread) {
    throw IllegalStateException(msg ?: "Main thread ONLY!")
  }
}

class SnapshotTask(
    private val view: View,
    private val bitmapProvider: BitmapPool,
    private val callback: (Bitmap, Int, Int) -> Unit
) : Runnable {
  override fun run() {
    val handler = mainHandler
    synchronized(view) {
      forceLayoutChildren(view)
      // UNSPECIFIED in both directions lets the view report its own content size, with no limit
      // from a parent.
      view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
      val width = view.measuredWidth
      val height = view.measuredHeight
      view.layout(0, 0, width, height)
      // Any exception from the pool or from draw becomes null here, so a failed snapshot is
      // dropped silently.
      val bitmap = runCatching {
        // Opaque views need no alpha channel, so they use RGB_565 at 2 bytes per pixel instead of
        // ARGB_8888 at 4; for a 200x50 view that is 20,000 bytes instead of 40,000.
        bitmapProvider[width, height, if (view.isOpaque) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888]
            .also { view.draw(Canvas(it)) }
      }.getOrNull()
      if (null != bitmap) {
        handler.post(PostResultTask(bitmap, width, height, view, bitmapProvider, handler, callback))
      }
    }
  }
}

class LockedSnapshotTask(
    private val view: View,
    private val bitmapProvider: BitmapPool,
    private val callback: (Bitmap, Int, Int) -> Unit
) : Runnable {
  override fun run() {
    // The shared lock is taken before the view's monitor, the same order on every run.
    lock.withLock {
      val handler = mainHandler
      synchronized(view) {
        forceLayoutChildren(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val width = view.measuredWidth
        val height = view.measuredHeight
        view.layout(0, 0, width, height)
        val bitmap = runCatching {
          bitmapProvider[width, height, if (view.isOpaque) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888]
              .also { view.draw(Canvas(it)) }
        }.getOrNull()
        if (null != bitmap) {
          handler.post(LockedPostResultTask(bitmap, width, height, view, bitmapProvider, handler, callback))
        }
      }
    }
  }
}

class PostResultTask(
    private val bitmap: Bitmap,
    private val width: Int,
    private val height: Int,
    private val view: View,
    private val bitmapProvider: BitmapPool,
    private val mainHandler: Handler,
    private val callback: (Bitmap, Int, Int) -> Unit
) : Runnable {
  override fun run() {
    callback(bitmap, width, height)
  }
}

class LockedPostResultTask(
    private val bitmap: Bitmap,
    private val width: Int,
    private val height: Int,
    private val view: View,
    private val bitmapProvider: BitmapPool,
    private val mainHandler: Handler,
    private val callback: (Bitmap, Int, Int) -> Unit
) : Runnable {
  override fun run() {
    callback(bitmap, width, height)
  }
}
