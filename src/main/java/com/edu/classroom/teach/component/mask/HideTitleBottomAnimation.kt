/*
 * Sets up a 400 ms downward slide of the bottom views while the title hides, from rest to the
 * measured height of the fragment's top container.
 */
package com.edu.classroom.teach.component.mask

import android.view.View
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder

internal class HideTitleBottomAnimation(
        private val list: List<View>,
        private val animations: HideTitleContainerAnimations,
        private val builder: ValueAnimatorBuilder) : Function1<ViewAnimatorBuilder, Unit> {

    override fun invoke(viewBuilder: ViewAnimatorBuilder) {
        viewBuilder.apply {
            setTargets(list)
            // Falls back to 0 when containerTopView is null, so the views do not move;
            // measuredHeight is also 0 before layout.
            animateTranslationY(floatArrayOf(0f, animations.block.fragment.containerTopView?.measuredHeight?.toFloat()
                    ?: 0f))
            setDuration(400)
        }
    }

}
