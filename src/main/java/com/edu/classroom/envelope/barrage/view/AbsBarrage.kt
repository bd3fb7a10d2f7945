/*
 * Base class for one barrage item, which draws a bitmap inside bounds and moves through a
 * forward-only lifecycle. Assigning state runs the hook for the new state, and moving to an
 * earlier state throws. Entering PREPARING sizes bounds from the subclass's bitmap and sets
 * prepared. draw paints the bitmap only while the state is VISIBLE. Subclasses supply the bitmap
 * through getBitmap and move the item each frame through updateFrame.
 */
package com.edu.classroom.envelope.barrage.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.AsyncTask
import android.view.MotionEvent
import com.edu.classroom.envelope.barrage.pool.BitmapPool
import com.edu.classroom.envelope.barrage.pool.DefaultBitmapPool
import java.util.concurrent.Executor

abstract class AbsBarrage(
    private val originX: Float,
    val config: BarrageConfig
) {

  /**
   * Per-barrage settings: alpha (0 to 255) goes to the paint, and each padding value is added on
   * both sides of the bitmap inside bounds.
   */
  data class BarrageConfig(
      val alpha: Int = 255,
      val paddingHorizontal: Int = 0,
      val paddingVertical: Int = 0,
      val provider: BitmapPool = DefaultBitmapPool,
      val workingExecutor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
  )

  /**
   * Lifecycle:
   *
   * CREATED -> ADDED -> PREPARING -> VISIBLE -> HIDDEN.
   */
  enum class State {

    // State that new created.
    CREATED,

    // State that added to list, but not prepared to be visible.
    ADDED,

    // State that in preparing.
    PREPARING,

    // State that in screen.
    VISIBLE,

    // State that move out of screen.
    HIDDEN
  }

  var added: Boolean = false
    private set
  open var prepared = false

  @JvmField
  val bounds = RectF(0f, 0f, 0f, 0f)
  open var width: Float = 0f
  open var height: Float = 0f

  /**
   * The lazy value is unsynchronized, so its first access must happen on a single thread.
   */
  private val _paint: Paint by lazy(LazyThreadSafetyMode.NONE) {
    Paint().apply {
      style = Paint.Style.FILL
      isDither = true
      isAntiAlias = true
      alpha = config.alpha
    }
  }

  val paint: Paint
    get() = _paint

  private var frame = -1

  abstract fun updateFrame(direction: Float, frame: Int)

  // State.
  @Volatile
  var state: State = State.CREATED
    set(state) {
      // The field is assigned before onStateChanged runs, so each hook already sees the new state.
      val prev = field
      field = state
      onStateChanged(prev, state)
    }

  private fun onStateChanged(prev: State, target: State) {
    if (prev == target) {
      return
    }

    // Compares enum order, so VISIBLE to ADDED throws; skipping ahead is allowed, and CREATED to
    // VISIBLE runs only onVisible, not prepare.
    if (prev >= target) {
      throw IllegalStateException("Wrong state! Prev: $prev, Target: $target")
    }

    when (target) {
      State.CREATED -> throw IllegalStateException("Shouldn't set state to CREATED.")
      State.ADDED -> onAdded()
      State.PREPARING -> prepare()
      State.VISIBLE -> onVisible()
      State.HIDDEN -> onHidden()
    }
  }

  open fun onAdded() {}

  /**
   * With a null bitmap, bounds keep their old size, but prepared still becomes true.
   */
  open fun prepare() {
    getBitmap()?.let { bitmap ->
      setSize(bitmap.width.toFloat(), bitmap.height.toFloat())
    }
    prepared = true
  }

  open fun onVisible() {}

  open fun onHidden() {}

  private var clickListener: BarrageClickListener? = null

  interface BarrageClickListener {
    fun onBarrageClicked(barrage: AbsBarrage)
  }

  abstract fun getBitmap(): Bitmap?

  open fun draw(canvas: Canvas) {
    // The bitmap is drawn at the bounds origin shifted by the padding, so it sits inside the
    // padded area.
    getBitmap()?.let { bitmap ->
      if (state == State.VISIBLE && !bitmap.isRecycled) {
        canvas.drawBitmap(bitmap, bounds.left + config.paddingHorizontal, bounds.top + config.paddingVertical, paint)
      }
    }
  }

  /**
   * Returns true for DOWN so the matching UP is delivered; UP notifies the listener if one is set,
   * and every other action returns false.
   */
  open fun onTouchEvent(event: MotionEvent): Boolean {
    var result = false
    when (event.action) {
      MotionEvent.ACTION_UP -> {
        clickListener?.onBarrageClicked(this)
        result = true
      }
      MotionEvent.ACTION_DOWN -> {
        result = true
      }
    }
    return result
  }

  open fun setSize(width: Float, height: Float) {
    // Example: left 10, width 100 and paddingHorizontal 8 give right = 10 + 100 + 16 = 126; left
    // and top stay unchanged.
    bounds.right = bounds.left + width + config.paddingHorizontal * 2
    bounds.bottom = bounds.top + height + config.paddingVertical * 2
  }

}
