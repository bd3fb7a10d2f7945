/*
 * Resizes a view's layout height to each animated value and reports the whole-pixel height,
 * matching the (View?, Float) update shape that ViewAnimatorBuilder.animateWith takes.
 */
package com.edu.classroom.base.ui.utils

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HeightUpdater(private val onUpdate: ((Int) -> Unit)?) : Function2<View?, Float, Unit> {

    override fun invoke(target: View?, value: Float) {
        if (PatchProxy.proxy(
              arrayOf(
                target, value
              ), this, changeQuickRedirect, false, 4523
            ).isSupported
        ) {
            return
        }

        // Fractions are truncated, so 47.9 gives 47; a null view skips the resize but onUpdate
        // still fires.
        target?.layoutParams?.height = value.toInt()
        target?.requestLayout()
        onUpdate?.invoke(value.toInt())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
