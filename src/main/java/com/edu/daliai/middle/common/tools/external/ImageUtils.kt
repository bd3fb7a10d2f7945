package com.edu.daliai.middle.common.tools.external

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ImageUtils {
    /**
     * Draws the view at its current size; null without a view or while it has not been laid out.
     */
    @JvmStatic
    fun viewToBitmap(view: View?): Bitmap? {
        if (view == null || view.width <= 0 || view.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
