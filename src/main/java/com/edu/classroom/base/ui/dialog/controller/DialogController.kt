/*
 * Base for dialog show and hide controllers; it keeps only a showing flag that subclasses set and
 * callers query through isShowing.
 */
package com.edu.classroom.base.ui.dialog.controller

import android.view.View

abstract class DialogController(
    contentLayout: View,
    maskView: View
) {
    abstract fun show(callback: (() -> Unit)?)

    abstract fun hide()

    private var showing = false
    private val contentView: View = contentLayout
    private val maskView: View = maskView

    fun setShowing(isShowing: Boolean) {
        showing = isShowing
    }

    fun isShowing() = showing
}
