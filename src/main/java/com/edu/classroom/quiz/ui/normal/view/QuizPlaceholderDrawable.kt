/*
 * A transparent drawable that reports a fixed intrinsic size of 40 by 52 dp, so it takes up space
 * while drawing nothing.
 */
package com.edu.classroom.quiz.ui.normal.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import org.jetbrains.anko.dip

class QuizPlaceholderDrawable(context: Context): ColorDrawable(Color.TRANSPARENT) {
    private var width = context.dip(40)
    private val height = context.dip(52)
    override fun getIntrinsicWidth(): Int = width
    override fun getIntrinsicHeight(): Int = height
}
