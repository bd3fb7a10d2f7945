/*
 * Sets up a 400 ms alpha animation on the views of alphaViewList, added to the hide-title group by
 * HideTitleContainerAnimations.
 */
package com.edu.classroom.teach.component.mask

import android.view.View
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder

internal class HideTitleAlphaFade(private val list: List<View>) : Function1<ViewAnimatorBuilder, Unit> {

    override fun invoke(viewBuilder: ViewAnimatorBuilder) {
        viewBuilder.apply {
            setTargets(list)
            animateAlpha()
            setDuration(400)
        }
    }

}
