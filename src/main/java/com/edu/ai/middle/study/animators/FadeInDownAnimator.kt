/*
 * Animates added items sliding down from a quarter of their height above their place while fading
 * in, and removed items sliding up by the same amount while fading out. Both run in a third of the
 * configured add or remove duration, start at once, and use the interpolator passed to the
 * constructor or the inherited default.
 */
package com.edu.ai.middle.study.animators

import android.util.Log
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView.ViewHolder

open class FadeInDownAnimator : BaseItemAnimator2 {

    constructor() : super()

    constructor(interpolator: Interpolator) : super() {
        this.interpolator = interpolator
    }

    override fun preAnimateAdd(holder: ViewHolder) {
        // Sets the start state before animateAddImpl runs; for a 200 px item this is translationY
        // -50 px with alpha 0, and the add animation brings both back to 0 and 1.
        getTarget(holder).translationY = -holder.itemView.height * 0.25f
        getTarget(holder).alpha = 0F
    }

    override fun animateRemoveImpl(holder: ViewHolder) {
        Log.d("casey", "REMOVE -> ${holder.adapterPosition}")

        getTarget(holder).animate().apply {
            translationY(-holder.itemView.height * 0.25f)
            alpha(0F)
            setDuration(removeDuration / 3)
            setInterpolator(this@FadeInDownAnimator.interpolator)
            setListener(RemoveAnimatorListener(holder))
            setStartDelay(getRemoveDelay(holder))
            start()
        }
    }


    override fun animateAddImpl(holder: ViewHolder) {
        Log.d("casey", "ADD -> ${holder.adapterPosition}")
        getTarget(holder).animate().apply {
            translationY(0F)
            alpha(1F)
            setDuration(addDuration / 3)
            setInterpolator(this@FadeInDownAnimator.interpolator)
            setListener(AddAnimatorListener(holder))
            setStartDelay(getAddDelay(holder))
            start()
        }
    }

    override fun getRemoveDelay(holder: ViewHolder): Long {
        return 0L
    }

    override fun getAddDelay(holder: ViewHolder): Long {
        return 0L
    }


}
