/*
 * Animates RecyclerView items by growing them from zero scale when they are added, and by
 * shrinking and fading them out when they are removed, using the interpolator passed to the
 * constructor.
 */
package com.edu.classroom.animators

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import com.edu.ai.middle.study.animators.BaseItemAnimator2

open class ScaleInAnimator(interpolator: Interpolator) : BaseItemAnimator2() {

    init {
        // Sets the interpolator inherited from the base class, which both animateAddImpl and
        // animateRemoveImpl pass to their animations.
        this.interpolator = interpolator
    }

    override fun preAnimateAdd(holder: RecyclerView.ViewHolder) {
        // Starts the item at zero scale so that animateAddImpl can grow it to full size. Alpha is
        // not reset here, so the add fades in only if alpha was already below 1.
        holder.itemView.scaleX = 0f
        holder.itemView.scaleY = 0f
    }

    /**
     * Shrinks and fades the item. RemoveAnimatorListener(holder) is told when the animation ends.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setDuration(removeDuration)
            .setInterpolator(interpolator)
            .setListener(RemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(addDuration)
            .setInterpolator(interpolator)
            .setListener(AddAnimatorListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }
}
