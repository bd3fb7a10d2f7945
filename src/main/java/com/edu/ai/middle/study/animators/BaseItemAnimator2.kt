/*
 * Collects RecyclerView item additions and removals, then starts them together in
 * runPendingAnimations, while moves and changes go to DefaultItemAnimator through the super calls.
 * animateAdd and animateRemove first end any animation on the holder, let the subclass prepare its
 * view, and place the holder in a pending list. runPendingAnimations moves each holder into a
 * running list and asks the subclass to animate it. Only the listeners' onAnimationEnd removes a
 * holder from a running list, so a subclass animation needs RemoveAnimatorListener or
 * AddAnimatorListener on the target's animator for the batch to report that it is finished.
 */
package com.edu.ai.middle.study.animators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Item animator whose subclasses animate additions and removals on the item's target view; moves
 * and changes run as in DefaultItemAnimator.
 */
abstract class BaseItemAnimator2 : DefaultItemAnimator() {

    var interpolator: Interpolator = DecelerateInterpolator()

    /**
     * Holders queued by animateRemove and animateAdd, waiting for runPendingAnimations.
     */
    private val pendingRemovals = ArrayList<ViewHolder>()
    private val pendingAdditions = ArrayList<ViewHolder>()
    /**
     * Holders whose subclass animation has started; each leaves its list in its listener's
     * onAnimationEnd.
     */
    private val removeAnimations = ArrayList<ViewHolder>()
    private val addAnimations = ArrayList<ViewHolder>()

    /** The view an animation moves: the only child of an item, else the item itself. */
    protected fun getTarget(holder: ViewHolder): View {
        val view = holder.itemView
        return if (view is ViewGroup && view.childCount == 1) view.getChildAt(0) else view
    }

    protected open fun preAnimateRemove(holder: ViewHolder) {}

    /**
     * Added items start fully transparent so the subclass animation can bring them in; an override
     * that skips super keeps the view's current alpha.
     */
    protected open fun preAnimateAdd(holder: ViewHolder) {
        getTarget(holder).alpha = 0F
    }

    protected abstract fun animateRemoveImpl(holder: ViewHolder)

    protected abstract fun animateAddImpl(holder: ViewHolder)

    protected open fun getRemoveDelay(holder: ViewHolder): Long = 0L

    protected open fun getAddDelay(holder: ViewHolder): Long = 0L

    override fun animateRemove(holder: ViewHolder): Boolean {
        // A rebound holder first loses its running animation and any queued one, so it is never
        // queued twice.
        endAnimation(holder)
        preAnimateRemove(holder)
        pendingRemovals.add(holder)
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true
    }

    override fun animateAdd(holder: ViewHolder): Boolean {
        endAnimation(holder)
        preAnimateAdd(holder)
        pendingAdditions.add(holder)
        return true
    }

    override fun runPendingAnimations() {
        // Super runs first so DefaultItemAnimator's own moves and changes start in the same pass.
        super.runPendingAnimations()
        pendingRemovals.forEach {
            removeAnimations.add(it)
            animateRemoveImpl(it)
        }
        pendingRemovals.clear()
        pendingAdditions.forEach {
            addAnimations.add(it)
            animateAddImpl(it)
        }
        pendingAdditions.clear()
    }

    /**
     * A holder that is still queued has no listener that could finish it, so here its view is
     * reset and its finish reported; DefaultItemAnimator then ends its own work on the holder.
     */
    override fun endAnimation(item: ViewHolder) {
        getTarget(item).animate().cancel()
        if (pendingRemovals.remove(item)) {
            ViewResetter.resetViewState(item.itemView)
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            ViewResetter.resetViewState(item.itemView)
            dispatchAddFinished(item)
        }
        super.endAnimation(item)
    }

    /**
     * Cancels every queued and running target animation, then finishes the queued holders one by
     * one.
     */
    override fun endAnimations() {
        (pendingRemovals + removeAnimations + pendingAdditions + addAnimations).forEach { getTarget(it).animate().cancel() }
        // Copies are walked because endAnimation removes each holder from the list that is being
        // walked.
        pendingRemovals.toList().forEach { endAnimation(it) }
        pendingAdditions.toList().forEach { endAnimation(it) }
        super.endAnimations()
    }

    override fun isRunning(): Boolean = pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() ||
        removeAnimations.isNotEmpty() || addAnimations.isNotEmpty() || super.isRunning()

    private fun finished() {
        // Called after each listener end, so the batch is reported only once all four lists and
        // the default animator are idle.
        if (!isRunning) dispatchAnimationsFinished()
    }

    /**
     * On end it first clears the target's listener so a later animation of the recycled view does
     * not call it, then resets the view, reports the finish and checks the batch.
     */
    inner class RemoveAnimatorListener(private val holder: ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            dispatchRemoveStarting(holder)
        }

        override fun onAnimationCancel(animation: Animator) {
            ViewResetter.resetViewState(holder.itemView)
        }

        override fun onAnimationEnd(animation: Animator) {
            getTarget(holder).animate().setListener(null)
            ViewResetter.resetViewState(holder.itemView)
            dispatchRemoveFinished(holder)
            removeAnimations.remove(holder)
            finished()
        }
    }

    inner class AddAnimatorListener(private val holder: ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            dispatchAddStarting(holder)
        }

        override fun onAnimationCancel(animation: Animator) {
            ViewResetter.resetViewState(holder.itemView)
        }

        /**
         * Unlike a removal, a normal end leaves the view as the animation left it; only a cancel
         * resets it.
         */
        override fun onAnimationEnd(animation: Animator) {
            getTarget(holder).animate().setListener(null)
            dispatchAddFinished(holder)
            addAnimations.remove(holder)
            finished()
        }
    }
}
