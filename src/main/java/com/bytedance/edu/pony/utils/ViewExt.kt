/*
 * Gives the shared view helpers local names and adds one-line visibility and enabled toggles. The
 * size, margin, padding, click and shade wrappers forward their arguments unchanged to the
 * imported helpers.
 */
package com.bytedance.edu.pony.utils

import android.view.View
import androidx.core.widget.NestedScrollView
import com.edu.daliai.middle.common.tools.view.onClick
import com.edu.daliai.middle.common.tools.view.setHeight
import com.edu.daliai.middle.common.tools.view.setMargin
import com.edu.daliai.middle.common.tools.view.setPadding
import com.edu.daliai.middle.common.tools.view.setShadeEffectColor
import com.edu.daliai.middle.common.tools.view.setShadeEffectColorWithTransparentTop
import com.edu.daliai.middle.common.tools.view.setWidthAndHeight

// The explicitly imported shared view helpers take precedence over the same-named functions declared here.

fun View.setHeight(height: Int) = this.setHeight(height)

fun View.setWidthAndHeight(width: Int, height: Int) = this.setWidthAndHeight(width, height)

/**
 * Each side defaults to null and is passed on as is, so callers name only the sides they set.
 */
fun View.margin(
    left: Int? = null, top: Int? = null,
    right: Int? = null, bottom: Int? = null
) = this.setMargin(left, top, right, bottom)

fun View.padding(
    left: Int? = null, top: Int? = null,
    right: Int? = null, bottom: Int? = null
) = this.setPadding(left, top, right, bottom)

/**
 * GONE also removes the view from layout, unlike INVISIBLE, so neighbours shift into its space.
 */
fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.enable() {
    this.isEnabled = true
}

fun View.disable() {
    this.isEnabled = false
}

fun View.onClick(block: (View) -> Unit) {
    this.onClick(block)
}

/**
 * The delay is forwarded untouched, and its handling is left to the shared helper.
 */
fun View.onClick(delay: Long, block: (View) -> Unit) {
    this.onClick(delay, block)
}

fun NestedScrollView.setShadeEffectColor(startColor: Int, endColor: Int) =
    this.setShadeEffectColor(startColor, endColor)

/**
 * Unlike the two-colour overload, this one forwards only the one colour, to the transparent-top
 * helper variant.
 */
fun NestedScrollView.setShadeEffectColor(color: Int) = this.setShadeEffectColorWithTransparentTop(color)
