/*
 * Vertical LinearLayout base for a stack of SlideContentView children that animate as the stack
 * changes. Every add goes through addView, which attaches the view to this container, inserts it
 * and posts updateDirections for the new child's position. That pass walks all children and picks
 * slide directions from the stored gravity and the orientation. Gravity must be set through
 * setGravity, since updateDirections reads only the private copy.
 */
package com.edu.classroom.im.ui.half.view.callone

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.edu.classroom.im.ui.view.widget.CallState
import com.edu.classroom.im.ui.view.widget.From
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class BaseCallOneContainer<D : CallState<*>, V : SlideContentView<D>> : LinearLayout {
    /**
     * Integer.MAX_VALUE means no cap. Nothing in this class reads it, but HalfCallOneContainer
     * compares childCount against it.
     */
    var callLimit: Int = Integer.MAX_VALUE
    /**
     * Holds the last value given to setGravity. Until then it is 0, which matches no slideOut
     * branch, so only the new child animates.
     */
    private var gravity: Int = 0
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each constructor forces vertical orientation, so by default updateDirections slides a new
     * child in from the right.
     */
    constructor(context: Context) : super(context) {
        setOrientation(VERTICAL)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setOrientation(VERTICAL)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        setOrientation(VERTICAL)
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        setOrientation(VERTICAL)
    }

    override fun addView(view: View?, index: Int, layoutParams: ViewGroup.LayoutParams?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, Integer.valueOf(index), layoutParams), this, changeQuickRedirect, false, 11582).isSupported) {
            return
        }
        // The view is attached to this container before super.addView inserts it. Views that are
        // not SlideContentView skip this step.
        @Suppress("UNCHECKED_CAST")
        (view as? SlideContentView<D>)?.attachToContainer(this)
        // Position the new child ends up at
        val position = if (index < 0) childCount else index
        // Example: with two children and index -1, position is 2, the slot the new view takes once
        // this call adds it.
        super.addView(view, index, layoutParams)
        // updateDirections runs later from the new view's message queue, not inside addView. If
        // view is null, nothing is posted.
        view?.post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11588).isSupported) {
                    return
                }
                updateDirections(position)
            }
        })
    }

    // Slides the children before and after the new one out of its way and the new one in
    private fun updateDirections(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(index)), this, changeQuickRedirect, false, 11583).isSupported) {
            return
        }
        // Masks are tested as (gravity and mask) == mask. With gravity Gravity.BOTTOM or
        // Gravity.RIGHT (both bits set, as HalfCallOneContainer does) and vertical orientation,
        // earlier children slide out to the bottom, the new one slides in from the right, and later
        // ones match no branch.
        var position = 0
        // Every child must be a SlideContentView; any other child makes this cast throw
        // ClassCastException.
        for (slideContentView in children.map { view -> view as SlideContentView<*> }) {
            if (position < index) {
                if (gravity and Gravity.BOTTOM == Gravity.BOTTOM && getOrientation() == VERTICAL) {
                    slideContentView.slideOut(From.BOTTOM)
                } else if (gravity and Gravity.RIGHT == Gravity.RIGHT && getOrientation() == HORIZONTAL) {
                    slideContentView.slideOut(From.RIGHT)
                }
            } else if (position == index) {
                // A horizontal layout brings the new child in from the bottom when gravity has all
                // TOP bits, and from the top otherwise. A vertical layout always brings it in from
                // the right, whatever the gravity.
                when (getOrientation()) {
                    HORIZONTAL -> if (gravity and Gravity.TOP == Gravity.TOP) {
                        slideContentView.slideIn(From.BOTTOM)
                    } else {
                        slideContentView.slideIn(From.TOP)
                    }
                    VERTICAL -> slideContentView.slideIn(From.RIGHT)
                }
            } else if (gravity and Gravity.TOP == Gravity.TOP && getOrientation() == VERTICAL) {
                slideContentView.slideOut(From.TOP)
            } else if (gravity and Gravity.LEFT == Gravity.LEFT && getOrientation() == HORIZONTAL) {
                slideContentView.slideOut(From.LEFT)
            }
            // position counts every child, so it stays aligned with index even for children that
            // match no branch.
            position++
        }
    }

    public override fun setGravity(gravity: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(gravity)), this, changeQuickRedirect, false, 11584).isSupported) {
            return
        }
        // The value is stored before it is passed on, so the next updateDirections sees it. When
        // the proxy reports the call supported, neither the copy nor LinearLayout's gravity
        // changes.
        this.gravity = gravity
        super.setGravity(gravity)
    }
}
