package com.edu.classroom.doodle.convert

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue

/** Converts the board's dp sizes to the screen's pixels. */
object DensityUtils {
    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** A line's width on screen: the board's base width times the line's own, at the board's zoom. */
    fun calculateStrokeWidth(baseWidth: Float, lineWidth: Float, scale: Float): Float = baseWidth * lineWidth * scale
}

/** Whether the device is a tablet: its smallest screen side is at least 600dp. */
fun Context.isPad(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ||
        resources.configuration.smallestScreenWidthDp >= 600
