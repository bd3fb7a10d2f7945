/*
 * Describes one hide-title run over the fragment's top, bottom and alpha view lists, and wires it
 * into a ValueAnimatorBuilder as a start action, an animation group and an end action.
 */
package com.edu.classroom.teach.component.mask

import android.view.View
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

internal class HideTitleContainerBlock(
        val fragment: BaseMaskFragment,
        val topViewList: List<View>?,
        val bottomViewList: List<View>?,
        val alphaViewList: List<View>?) : Function1<ValueAnimatorBuilder, Unit> {

    override fun invoke(builder: ValueAnimatorBuilder) {
        // The start and end actions bracket the group by setting and clearing the fragment's
        // titleAnimateRunning flag.
        builder.setOnStart(HideTitleStartAction(this))
        builder.addGroup(HideTitleContainerAnimations(this))
        builder.setOnEnd(HideTitleEndAction(this))
    }

}
