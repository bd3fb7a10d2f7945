package com.edu.classroom.animators

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

/**
 * The same interpolator drives both the add and remove animations.
 */
open class ScaleInAnimator(private val interpolator: Interpolator) : BaseItemAnimator() {

    override fun prepareRemoveState(holder: RecyclerView.ViewHolder) {
        holder.itemView.scaleX = 0f
        holder.itemView.scaleY = 0f
    }

    /**
     * Shrinks and fades the item. RemoveListener(holder) is told when the animation ends.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setDuration(removeDuration)
            .setInterpolator(interpolator)
            .setListener(RemoveListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }

    /**
     * Grows the item to full scale and opacity after the delay from getAddDelay.
     */
    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(addDuration)
            .setInterpolator(interpolator)
            .setListener(AddListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }
}
