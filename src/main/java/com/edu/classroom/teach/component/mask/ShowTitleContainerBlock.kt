/*
 * Configures a ValueAnimatorBuilder to show the mask's title views. It sets a start action and one
 * group of animations, and adds an end action that clears the fragment's titleAnimateRunning flag.
 * A null view list adds nothing.
 */
package com.edu.classroom.teach.component.mask

import android.view.View
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

/**
 * The show counterpart of [HideTitleContainerBlock]: slides the title bars back in and fades them up.
 */
internal class ShowTitleContainerBlock(
        val fragment: BaseMaskFragment,
        val topViewList: List<View>?,
        val bottomViewList: List<View>?,
        val alphaViewList: List<View>?) : Function1<ValueAnimatorBuilder, Unit> {

    override fun invoke(builder: ValueAnimatorBuilder) {
        builder.setOnStart(ShowTitleStartAction(this))
        builder.addGroup(ShowTitleContainerAnimations(this))
        builder.setOnEnd { fragment.titleAnimateRunning = false }
    }
}

internal class ShowTitleContainerAnimations(val block: ShowTitleContainerBlock) : Function1<ValueAnimatorBuilder, Unit> {

    /**
     * The top and bottom lists each get a slide plus a fade, and the alpha list only a fade; the
     * bottom list also uses ShowTitleTopFade.
     */
    override fun invoke(builder: ValueAnimatorBuilder) {
        block.topViewList?.also {
            builder.addAnimation(ShowTitleTopAnimation(it, this, builder))
            builder.addAnimation(ShowTitleTopFade(it))
        }
        block.bottomViewList?.also {
            builder.addAnimation(ShowTitleBottomAnimation(it, this, builder))
            builder.addAnimation(ShowTitleTopFade(it))
        }
        block.alphaViewList?.also {
            builder.addAnimation(ShowTitleTopFade(it))
        }
    }
}
