/*
 * Moves a view along a measured path: each animated value is read as a distance along the path,
 * and the view's x and y are set to the point found there.
 */
package com.edu.classroom.base.ui.utils

import android.graphics.PathMeasure
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PathPositionUpdater(private val pathMeasure: PathMeasure) : Function2<View?, Float, Unit> {

    override fun invoke(view: View?, value: Float) {
        if (PatchProxy.proxy(
              arrayOf(view, value),
              this,
              changeQuickRedirect,
              false,
              4526
            ).isSupported
        ) {
            return
        }

        val pos = FloatArray(2)
        pathMeasure.getPosTan(value, pos, null)

        val x = pos[0]
        val y = pos[1]

        // The view's top-left corner, in its parent's coordinates, lands on the path point; a null
        // view is left alone.
        view?.x = x
        view?.y = y
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
