package com.edu.daliai.middle.common.tools.external

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.widget.Toast

/**
 * Kotlin forms of the ToastUtils and DeviceUtils helpers that callers import from this package.
 */
fun Float.dpToPx(): Float = ToastUtils.dpToPx(this)

val Float.dp: Float
    get() = ToastUtils.dpToPx(this)

fun Context.dpToPxCompat(dp: Float): Float = ToastUtils.dpToPxCompat(this, dp)

fun spToPx(context: Context, sp: Float): Float = ToastUtils.spToPx(context, sp)

fun showToastRes(context: Context?, resId: Int) = ToastUtils.showToastRes(context, resId)

fun Context.toastShort(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Activity.isFullScreen(): Boolean = (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0

fun Context.checkLargeScreen(): Boolean = DeviceUtils.checkLargeScreen(this)

/**
 * True for null, empty or whitespace-only text.
 */
fun CharSequence?.isNullOrStrikeEmpty(): Boolean = this == null || ResourceFormatter.isBlank(this)
