/*
 * Fills the hide-title animation group from the block's view lists: the top and bottom lists each
 * get a slide and an alpha step, and the alpha list gets only an alpha step.
 */
package com.edu.classroom.teach.component.mask

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

internal class HideTitleContainerAnimations(val block: HideTitleContainerBlock) : Function1<ValueAnimatorBuilder, Unit> {

    override fun invoke(builder: ValueAnimatorBuilder) {
        // Passes itself so the slide steps can read block.fragment.containerTopView for their
        // distance; a null list adds no steps.
        block.topViewList?.also {
            builder.addAnimation(HideTitleTopAnimation(it, this, builder))
            builder.addAnimation(HideTitleTopFade(it))
        }
        block.bottomViewList?.also {
            builder.addAnimation(HideTitleBottomAnimation(it, this, builder))
            builder.addAnimation(HideTitleBottomFade(it))
        }
        block.alphaViewList?.also {
            builder.addAnimation(HideTitleAlphaFade(it))
        }
    }

}
