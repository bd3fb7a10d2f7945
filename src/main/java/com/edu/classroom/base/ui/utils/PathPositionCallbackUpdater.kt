/*
 * Reads each animated value as a distance along the measured path, turns it into the point at that
 * distance, and hands that point's x and y with the view to the callback, which decides how to use
 * them.
 */
package com.edu.classroom.base.ui.utils

import android.graphics.PathMeasure
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PathPositionCallbackUpdater(private val pathMeasure: PathMeasure, private val onUpdate: (View?, Float, Float) -> Unit) : Function2<View?, Float, Unit> {

    override fun invoke(view: View?, value: Float) {
        if (PatchProxy.proxy(
                arrayOf(view, value),
                this,
                changeQuickRedirect,
                false,
                4527
            ).isSupported
        ) {
            return
        }

        val pos = FloatArray(2)
        // Distances below 0 or past the path length are pinned to the path ends, and no tangent is
        // asked for.
        pathMeasure.getPosTan(value, pos, null)

        val x = pos[0]
        val y = pos[1]
        onUpdate(view, x, y)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
