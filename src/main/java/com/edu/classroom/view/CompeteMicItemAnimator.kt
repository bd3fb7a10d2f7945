/*
 * RecyclerView item animator for the compete-mic list that queues remove, move and add requests
 * and starts them all together in runPendingAnimations. They start in that order, but no group
 * waits for the previous one to end. Removals slide the item right by its width, moves slide it
 * vertically from its old spot back to zero, and adds fade it in, each over 500 ms. A holder moves
 * from a pending list to an active list when its animation starts and leaves the active list in
 * the end listener. Because isRunning checks all six lists, dispatchAnimationsFinished fires only
 * after the last active animation ends.
 */
package com.edu.classroom.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class CompeteMicItemAnimator : SimpleItemAnimator() {

    /**
     * The animate callbacks fill the pending lists and runPendingAnimations clears them. The
     * active lists hold holders whose animators have started but not yet ended.
     */
    private var pendingRemovals: MutableList<RecyclerView.ViewHolder> = mutableListOf()
    private var removeAnimations: MutableList<RecyclerView.ViewHolder> = mutableListOf()
    private var pendingMoves: MutableList<RecyclerView.ViewHolder> = mutableListOf()
    private var moveAnimations: MutableList<RecyclerView.ViewHolder> = mutableListOf()
    private var pendingAdds: ArrayList<RecyclerView.ViewHolder> = ArrayList()
    private var addAnimations: ArrayList<RecyclerView.ViewHolder> = ArrayList()

    override fun runPendingAnimations() {
        if (pendingRemovals.isNotEmpty()) {
            for (holder in pendingRemovals) {
                // 数据删除列表刷新UI的
                startRemoveAnimation(holder)
            }
            pendingRemovals.clear()
        }
        if (pendingMoves.isNotEmpty()) {
            for (holder in pendingMoves) {
                // 移动位置
                startMoveAnimation(holder)
            }
            pendingMoves.clear()
        }
        if (pendingAdds.isNotEmpty()) {
            for (holder in pendingAdds) {
                startAddAnimation(holder)
            }
            pendingAdds.clear()
        }
    }

    // remove 回调
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        pendingRemovals.add(holder)
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true
    }

    // add 回调
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Hidden at once so the new item does not flash at full opacity before its fade starts.
        ViewCompat.setAlpha(holder.itemView, 0f)
        pendingAdds.add(holder)
        return true
    }

    // move 回调
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // Puts the view back at its old vertical position, so fromY 300 and toY 100 give +200,
        // which the move animator brings to 0. Any horizontal change is ignored.
        view.translationY = fromY.toFloat() - toY
        pendingMoves.add(holder)
        return true
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
    }

    override fun endAnimations() {
    }

    override fun isRunning(): Boolean {
        return pendingRemovals.isNotEmpty() || removeAnimations.isNotEmpty() || pendingMoves.isNotEmpty() || moveAnimations.isNotEmpty() || pendingAdds.isNotEmpty() || addAnimations.isNotEmpty()
    }

    /**
     * Returning false means no change animation is queued for these holders.
     */
    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean = false

    private fun startRemoveAnimation(holder: RecyclerView.ViewHolder) {
        removeAnimations.add(holder)
        val animator = ObjectAnimator.ofFloat(holder.itemView, "translationX", 0f, holder.itemView.measuredWidth.toFloat())
        animator.duration = 500
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                dispatchRemoveStarting(holder)
            }

            override fun onAnimationEnd(animation: Animator) {
                removeAnimations.remove(holder)
                // Reset so that a recycled view is not reused while still shifted off to the
                // right.
                holder.itemView.translationX = 0f
                dispatchRemoveFinished(holder)
                dispatchIfNotRunning()
            }
        })
        animator.start()
    }

    private fun startMoveAnimation(holder: RecyclerView.ViewHolder) {
        moveAnimations.add(holder)
        val animator = ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.translationY, 0f)
        animator.duration = 500
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                dispatchMoveStarting(holder)
            }

            override fun onAnimationEnd(animation: Animator) {
                moveAnimations.remove(holder)
                dispatchMoveFinished(holder)
                dispatchIfNotRunning()
            }
        })
        animator.start()
    }

    private fun startAddAnimation(holder: RecyclerView.ViewHolder) {
        val animate = ViewCompat.animate(holder.itemView)
        addAnimations.add(holder)
        animate.alpha(1f).setDuration(500).setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View?) {
                dispatchAddStarting(holder)
            }

            override fun onAnimationCancel(view: View?) {
                // Leaves a cancelled add fully visible instead of stuck at partial alpha.
                ViewCompat.setAlpha(view, 1f)
            }

            override fun onAnimationEnd(view: View?) {
                // The ViewPropertyAnimator belongs to the view, so clearing the listener stops it
                // from firing during later animations on the same view.
                animate.setListener(null)
                addAnimations.remove(holder)
                dispatchAddFinished(holder)
                dispatchIfNotRunning()
            }
        }).start()
    }

    /**
     * Called from every end listener, and only the last animation to finish sees all lists empty.
     */
    private fun dispatchIfNotRunning() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }
}
