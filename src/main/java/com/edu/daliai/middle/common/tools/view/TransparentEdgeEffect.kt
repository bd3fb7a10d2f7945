/*
 * An edge effect whose draw paints nothing and returns false, so no overscroll glow appears.
 */
package com.edu.daliai.middle.common.tools.view

import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect

class TransparentEdgeEffect(context: Context) : EdgeEffect(context) {
    override fun draw(canvas: Canvas?): Boolean {
        return false
    }
}
