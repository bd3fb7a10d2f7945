/*
 * Holds up to callLimit CallOneView children (three here), stacked toward the bottom right, each
 * showing one CallOneData item. processCallOneData matches incoming data against the children by
 * key and ranks it through CallOneData's compareTo, then hands a CallOp to notifyItem. notifyItem
 * adds a view, rebinds one in place, or animates out the lowest-ranked view and shows the new data
 * in its place.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.children
import com.bytedance.common.utility.UIUtils

class TriCallOneContainer : DirectionalLinearLayout<CallOneData, CallOneView> {

  constructor(context: Context) : super(context) {
    // Every constructor sets the same limit and gravity.
    this.callLimit = 3
    gravity = Gravity.BOTTOM or Gravity.RIGHT
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    this.callLimit = 3
    gravity = Gravity.BOTTOM or Gravity.RIGHT
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context, attrs, defStyleAttr
  ) {
    this.callLimit = 3
    gravity = Gravity.BOTTOM or Gravity.RIGHT
  }

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
  ) : super(
      context, attrs, defStyleAttr, defStyleRes
  ) {
    this.callLimit = 3
    gravity = Gravity.BOTTOM or Gravity.RIGHT
  }

  // Updates the view with the same key, adds a view while below the limit,
  // otherwise replaces the smallest one if the new data compares greater.
  fun processCallOneData(data: CallOneData) {
    // The child holding the lowest-ranked data is the candidate for replacement; the index is -1
    // when there are no children.
    val opIndex =
        children.map { it as CallOneView }.minByOrNull { v -> v.data as Comparable<Any?> }
            ?.let { indexOfChild(it) } ?: -1
    val noMoreSlot = childCount == callLimit
    // Index of the child whose data has the same key, or -1; getChildAt(-1) returns null, so
    // existData is null in that case.
    val existIndex = children.mapIndexed { index, view -> index to (view as CallOneView).data }
        .firstOrNull { (_, pair) -> pair.key == data.key }?.first ?: -1
    val existData = getChildAt(existIndex) as? CallOneView

    if (existIndex >= 0) {
      // An existing item is rebound only when the new data ranks higher than what it shows; equal
      // or lower data is dropped.
      if (existData != null && data.compareTo(existData.data as CallOneData) > 0) {
        notifyItem(CallOp.UpdateOp(existIndex, data))
      }
    } else {
      if (!noMoreSlot) {
        notifyItem(CallOp.AddOp(childCount - 1, data))
      } else {
        // When full, with children ranked 5, 7 and 9, new data ranked 6 replaces the 5, while new
        // data ranked 4 is dropped.
        if ((getChildAt(opIndex) as? CallOneView)?.let { v ->
              data.compareTo(v.data as CallOneData) > 0
            } == true) {
          notifyItem(CallOp.MoveOp(opIndex, data))
        }
      }
    }
  }


  sealed class CallOp {

    class MoveOp(private val index: Int, private val data: CallOneData) : CallOp() {
      fun getIndex() = index

      fun getData() = data
    }

    class AddOp(private val index: Int, private val data: CallOneData) : CallOp() {

      fun getData() = data
    }

    class UpdateOp(private val index: Int, private val data: CallOneData) : CallOp() {
      fun getIndex() = index

      fun getData() = data
    }
  }

  private fun notifyItem(op: CallOp) {
    when (op) {
      is CallOp.AddOp -> {
        addView(
            CallOneView(context).apply {
              layoutParams = ViewGroup.MarginLayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT
              ).apply {
                setMargins(0, UIUtils.dip2Px(context, 2f).toInt(), 0, UIUtils.dip2Px(context, 2f).toInt())
              }
              bindData(op.getData(), false)
            }
        )
      }
      is CallOp.MoveOp -> {
        (getChildAt(op.getIndex()) as CallOneView).animateOut {
          // This runs after the animate-out finishes. If the replaced view is last, it is rebound
          // and moved in from the right; otherwise it is removed and re-added at the end, so the
          // newest entry sits last.
          val callView = it as CallOneView
          if (op.getIndex() == childCount - 1) {
            (getChildAt(op.getIndex()) as CallOneView).bindData(op.getData(), false)
            (getChildAt(op.getIndex()) as CallOneView).moveIn(From.RIGHT)
          } else {
            removeView(callView)
            callView.bindData(op.getData(), false)
            addView(callView)
          }
        }
      }
      is CallOp.UpdateOp -> {
        (getChildAt(op.getIndex()) as CallOneView).bindData(op.getData(), true)
      }
    }
  }
}
