/*
 * Fades list items out when removed and in when added, using the duration and interpolator
 * settings inherited from BaseItemAnimator2 and no start delay. Moves and changes are only logged
 * and then passed to the parent class. Removal first resets the target to full opacity, so the
 * fade always runs from 1 to 0, and each fade reports its end through a listener bound to its own
 * holder.
 */
package com.edu.ai.middle.study.animators

import android.util.Log
import androidx.recyclerview.widget.RecyclerView.ViewHolder

open class FadeInAnimator : BaseItemAnimator2() {

    override fun preAnimateRemove(holder: ViewHolder) {
        // Without this reset a holder left part-faded by an earlier animation would start its
        // removal from that lower alpha.
        getTarget(holder).alpha = 1F
    }

    override fun animateRemoveImpl(holder: ViewHolder) {
        Log.d("casey", "REMOVE -> ${holder.adapterPosition}")

        getTarget(holder).animate().apply {
            alpha(0F)
            setDuration(removeDuration)
            setInterpolator(this@FadeInAnimator.interpolator)
            setListener(RemoveAnimatorListener(holder))
            setStartDelay(getRemoveDelay(holder))
            start()
        }
    }


    override fun animateAddImpl(holder: ViewHolder) {
        Log.d("casey", "ADD -> ${holder.adapterPosition}")
        getTarget(holder).animate().apply {
            alpha(1F)
            setDuration(addDuration)
            setInterpolator(this@FadeInAnimator.interpolator)
            setListener(AddAnimatorListener(holder))
            setStartDelay(getAddDelay(holder))
            start()
        }
    }

    override fun animateMove(holder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {

        Log.d("casey", "MOVE -> ${holder.adapterPosition}")
        return super.animateMove(holder, fromX, fromY, toX, toY)
    }

    override fun animateChange(oldHolder: ViewHolder, newHolder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        Log.d("casey", "CHANGE -> ${oldHolder.adapterPosition} : ${newHolder.adapterPosition}")
        return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
    }

    /**
     * Zero delay makes every removal start together rather than staggered by position.
     */
    override fun getRemoveDelay(holder: ViewHolder): Long {
        return 0L
    }

    override fun getAddDelay(holder: ViewHolder): Long {
        return 0L
    }

}
