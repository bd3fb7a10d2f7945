/*
 * Declares, for subclasses of SimpleItemAnimator, lists for pending removals, additions, moves and
 * changes, batched runs and running animations, plus a decelerating interpolator; it overrides
 * none of SimpleItemAnimator's methods and stays abstract.
 */
package com.edu.ai.middle.study.animators

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Base item animator keeping the pending and running item lists; it does not define
 * specific animations, letting subclasses do so.
 */
abstract class BaseItemAnimator : SimpleItemAnimator() {

    private val pendingRemovals = ArrayList<ViewHolder>()
    private val pendingAdditions = ArrayList<ViewHolder>()
    private val pendingMoveInfos = ArrayList<Any>()
    private val pendingChangeInfos = ArrayList<Any>()

    private val additionsList = ArrayList<ArrayList<ViewHolder>>()
    private val movesList = ArrayList<ArrayList<Any>>()
    private val changesList = ArrayList<ArrayList<Any>>()

    private var addAnimations = ArrayList<ViewHolder>()
    private val removeAnimations = ArrayList<ViewHolder>()
    private var moveAnimations = ArrayList<ViewHolder>()
    private val changeAnimations = ArrayList<ViewHolder>()

    private var interpolator: Interpolator = DecelerateInterpolator()

    init {
        // Turned off in the constructor, so SimpleItemAnimator reports updated holders as reusable
        // in place instead of asking for a separate change animation.
        supportsChangeAnimations = false
    }

    companion object

}
