/*
 * A vertical LinearLayout base for AnimatedWidget children that tells every child which way to
 * move each time a child is added. addView binds the child to this container, records the index it
 * went in at and posts updateDirections. Each child's direction depends on its position relative
 * to the new child, the gravity and the orientation. Children before it move out toward BOTTOM or
 * RIGHT and the new one moves in. Later children move out toward TOP or LEFT, each only when the
 * matching gravity bit and orientation hold.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

abstract class DirectionalLinearLayout<D : CallState<*>, V : AnimatedWidget<D>> : LinearLayout {

    /**
     * Kept here because updateDirections tests its bits; setGravity keeps it in step with the
     * layout's own gravity.
     */
    private var gravity = 0
    private var callOneEnabled = false
    var callLimit: Int = Int.MAX_VALUE

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = VERTICAL
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        @Suppress("UNCHECKED_CAST")
        (child as? AnimatedWidget<D>)?.bindParentContainer(this)
        // A negative index means append, so the new child's index is childCount before insertion;
        // e.g. 3 children and index -1 gives 3.
        val childIndex = if (index < 0) {
            childCount
        } else {
            index
        }
        super.addView(child, index, params)
        // Posting defers the direction pass until after this add has run, so children already
        // includes the new child.
        child?.post {
            updateDirections(childIndex)
        }
    }

    /**
     * Every child must be an AnimatedWidget, otherwise the cast throws while the list is walked.
     */
    private fun updateDirections(index: Int) {
        children
                .map { it as AnimatedWidget<D> }
                .forEachIndexed { i, widget ->
                    when {
                        i < index -> when {
                            (gravity and Gravity.BOTTOM) == Gravity.BOTTOM
                                    && orientation == VERTICAL -> widget.moveOut(From.BOTTOM)
                            (gravity and Gravity.RIGHT) == Gravity.RIGHT
                                    && orientation == HORIZONTAL -> widget.moveOut(From.RIGHT)
                        }
                        // A horizontal layout moves the new child in from BOTTOM when gravity
                        // includes TOP, else from TOP; a vertical layout always moves it in from
                        // RIGHT.
                        i == index -> when (orientation) {
                            HORIZONTAL -> widget.moveIn(
                                    if ((gravity and Gravity.TOP) == Gravity.TOP) From.BOTTOM else From.TOP
                            )
                            VERTICAL -> widget.moveIn(From.RIGHT)
                        }
                        else -> when {
                            (gravity and Gravity.TOP) == Gravity.TOP && orientation == VERTICAL -> widget.moveOut(From.TOP)
                            (gravity and Gravity.LEFT) == Gravity.LEFT && orientation == HORIZONTAL -> widget.moveOut(From.LEFT)
                        }
                    }
                }
    }

    /**
     * Gravity is stored before it is passed on, so later direction passes use the newest value.
     */
    override fun setGravity(gravity: Int) {
        this.gravity = gravity
        super.setGravity(gravity)
    }

    fun setCallOneEnable(enabled: Boolean){
        callOneEnabled = enabled
    }
}
