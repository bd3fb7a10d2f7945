/*
 * Draws a row of 13 rounded bars, each centered vertically, whose heights follow the ratios passed
 * to setWaveData. The view sizes itself from fixed dip dimensions instead of the measure specs.
 * During each draw it calls the optional listener once for every bar taller than the minimum, so a
 * single frame can trigger it up to 13 times.
 */
package com.edu.classroom.follow.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import org.jetbrains.anko.dip

class AudioWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : View(context, attrs, defStyleAttr) {

  private val paint: Paint by lazy {
    Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
  }

  interface Listener {
    fun onLoudBarReached()
  }

  var listener: Listener? = null

  /**
   * Each bar slot is barWidth plus barGap, 6dp, so bar index 12 spans 72dp to 75dp from
   * paddingLeft.
   */
  private val barWidth = context.dip(3f)
  private val barGap = context.dip(3f)
  private val barCount = 13
  private val maxBarHeight = context.dip(20)
  private val minBarHeight = context.dip(6)
  private val cornerRadius = context.dip(1.5f)

  private val barColor = 0xFFFCAC47.toInt()

  private val barRect = RectF()

  /**
   * Holds one ratio per bar; all zeros draws every bar at minBarHeight.
   */
  private var waveData = DoubleArray(barCount)

  init {
    paint.color = barColor
    paint.pathEffect = CornerPathEffect(cornerRadius.toFloat())
    paint.style = Paint.Style.FILL
  }

  /**
   * Keeps the caller's array itself, not a copy, so later writes to it appear on the next redraw.
   * Any other length throws before any state changes.
   */
  fun setWaveData(data: DoubleArray) {
    if (data.size != barCount) {
      throw IllegalArgumentException("data length must be equals to $barCount")
    }
    waveData = data
    invalidate()
  }

  /**
   * The measure specs are ignored: width is 13×3dp + 12×3dp + 8dp = 83dp plus horizontal padding,
   * and height is 20dp plus vertical padding.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = barWidth * barCount + barGap * (barCount - 1) + paddingLeft + paddingRight +
        context.dip(8)
    val height = maxBarHeight + paddingTop + paddingBottom


    setMeasuredDimension(width, height)
  }

  /**
   * Bars are centered on half the real view height, not on the padded area, so vertical padding
   * only adds to the measured size.
   */
  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)

    val centerY = height * 0.5f
    val minBarHalfHeight = minBarHeight * 0.5f
    val maxBarHalfHeight = maxBarHeight * 0.5f

    waveData.forEachIndexed { index, heightRatio ->
      val left = index.toFloat() * (barWidth + barGap) + paddingLeft
      val right = left + barWidth
      // Half height is ratio × maxBarHalfHeight, clamped to 3dp..10dp, so a ratio of 1.0 gives
      // 10dp.
      val half = (heightRatio.toFloat() * maxBarHalfHeight)
          .coerceAtLeast(minBarHalfHeight)
          .coerceAtMost(maxBarHalfHeight)
      // notify whenever a bar rises above its minimum height
      if(half>minBarHalfHeight+0.1){
        listener?.onLoudBarReached()
      }
      // The rect is reused for every bar, so no objects are allocated while drawing.
      barRect.set(
          left,
          centerY - half,
          right,
          centerY + half
      )

      canvas?.drawRoundRect(barRect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
    }
  }

  /**
   * Unlike setWaveData, this does not call invalidate, so the zeroed bars only show after the next
   * redraw.
   */
  fun clearWaveData(){
    waveData = DoubleArray(barCount)
  }
}
