/*
 * Keeps up to callLimit CallOneView children, each bound to a CallOneData, and decides how a new
 * item changes them. processCallOneData finds the lowest ranked child and any child with the same
 * key, then hands one CallOneOp to notifyItem. That op updates the matching view when compareCount
 * is positive, appends a view while there is room, or, when full, replaces the lowest ranked view
 * if the new data beats it. Added and re-added views go through BaseCallOneContainer.addView,
 * which starts its slide pass.
 */
package com.edu.classroom.im.ui.half.view.callone

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.children
import com.edu.classroom.im.ui.view.widget.From
import com.bytedance.common.utility.n
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HalfCallOneContainer : BaseCallOneContainer<CallOneData, CallOneView> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context) : super(context) {
        // Shows at most three calls; bottom-right gravity sets both bits that updateDirections
        // tests.
        callLimit = 3
        setGravity(Gravity.BOTTOM or Gravity.RIGHT)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        callLimit = 3
        setGravity(Gravity.BOTTOM or Gravity.RIGHT)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        callLimit = 3
        setGravity(Gravity.BOTTOM or Gravity.RIGHT)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        callLimit = 3
        setGravity(Gravity.BOTTOM or Gravity.RIGHT)
    }

    fun processCallOneData(callOneData: CallOneData) {
        if (PatchProxy.proxy(arrayOf<Any>(callOneData), this, changeQuickRedirect, false, 11656).isSupported) {
            return
        }
        // Lowest ranked child, or null when there are no children. Every child must be a
        // CallOneView or this cast throws.
        val min = children.map { view -> view as CallOneView }.minByOrNull { view -> view.data }
        // This is -1 when there are no children. It is only used by the replace branch, which also
        // needs min to be non-null.
        val indexOfChild = if (min != null) indexOfChild(min) else -1
        // The container is full only when childCount equals callLimit exactly. For example, with
        // two children and callLimit 3, new data is appended.
        val isFull = childCount == callLimit
        // Children match by getKey(); -1 when no child has the same key.
        val indexOf = children.map { view -> view as CallOneView }.indexOfFirst { view -> view.data.getKey() == callOneData.getKey() }
        // getChildAt(-1) returns null, so this is null when no key matched.
        val halfCallOneView = getChildAt(indexOf) as? CallOneView
        if (indexOf >= 0) {
            // An existing key is rebound only when compareCount is positive. Otherwise nothing
            // changes, and no second view is added for that key.
            if (halfCallOneView != null && callOneData.compareCount(halfCallOneView.data) > 0) {
                notifyItem(CallOneOp.UpdateOp(indexOf, callOneData))
            }
        } else if (!isFull) {
            // While there is room, notifyItem builds a new view and appends it at the end.
            notifyItem(CallOneOp.AppendOp(getChildCount() - 1, callOneData))
        } else if (min != null && callOneData.compareCount(min.data) > 0) {
            // Full: the lowest ranked call gives way to the new one
            notifyItem(CallOneOp.InsertOp(indexOfChild, callOneData))
        }
    }

    private fun notifyItem(op: CallOneOp) {
        if (PatchProxy.proxy(arrayOf<Any>(op), this, changeQuickRedirect, false, 11657).isSupported) {
            return
        }
        // A new view gets equal top and bottom margins from n.a(context, 2.0f) and no side
        // margins. It is bound without animation before addView appends it, which runs the
        // container's slide pass.
        if (op is CallOneOp.AppendOp) {
            val halfCallOneView = CallOneView(getContext())
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, n.a(halfCallOneView.getContext(), 2.0f).toInt(), 0, n.a(halfCallOneView.getContext(), 2.0f).toInt())
            halfCallOneView.setLayoutParams(layoutParams)
            halfCallOneView.showData(op.data, false)
            addView(halfCallOneView)
        } else if (op is CallOneOp.UpdateOp) {
            (getChildAt(op.index) as CallOneView).showData(op.data, true)
        } else if (op is CallOneOp.InsertOp) {
            (getChildAt(op.index) as CallOneView).fadeOut {
                // In the fade-out callback, the faded view is reused for the new data instead of a
                // new view being created.
                val view = it as CallOneView
                // When the replaced view is already last, it is rebound in place and slid in from
                // the right. There is no remove and add here, so updateDirections does not run for
                // the other children.
                if (op.index == childCount - 1) {
                    (getChildAt(op.index) as CallOneView).showData(op.data, false)
                    (getChildAt(op.index) as CallOneView).slideIn(From.RIGHT)
                    return@fadeOut
                }
                // Move the rebound view to the end of the list
                removeView(view)
                // The view is rebound between removeView and addView, so it arrives at the end
                // with the new data. addView's posted updateDirections then slides every earlier
                // child out.
                view.showData(op.data, false)
                addView(view)
            }
        }
    }

    /**
     * These are the three outcomes of processCallOneData. notifyItem reads index only from
     * UpdateOp and InsertOp.
     */
    sealed class CallOneOp {
        class AppendOp(private val index: Int, val data: CallOneData) : CallOneOp()

        class UpdateOp(val index: Int, val data: CallOneData) : CallOneOp()

        class InsertOp(val index: Int, val data: CallOneData) : CallOneOp()
    }
}
