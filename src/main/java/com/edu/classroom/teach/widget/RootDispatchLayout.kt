/*
 * Lays out its children as a ConstraintLayout and lets one listener see touch events after the
 * children have had them, without changing what the children return.
 */
package com.edu.classroom.teach.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RootDispatchLayout : ConstraintLayout {

    var dispatchTouchEventListener: TouchDispatchListener? = null

    interface TouchDispatchListener {
        fun shouldConsumeTouch(): Boolean
        fun onDispatchTouch(event: MotionEvent?)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, def: Int) : super(context, attributeSet, def)


    /**
     * Children get every event first, and their result is always returned. An ACTION_DOWN consumed
     * by a child reaches the listener only if shouldConsumeTouch() returns true; an unconsumed
     * down, and every other event, always reaches it. For example, a tap on a clickable child with
     * shouldConsumeTouch() false skips the down but still delivers the up.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(event),
            this,
            changeQuickRedirect,
            false,
            22259
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        val childTakeEvent = super.dispatchTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // 子view已消费按下事件且监听者不需要时，不再分发给监听者
            if (childTakeEvent && dispatchTouchEventListener?.shouldConsumeTouch() != true) {
                return childTakeEvent
            }
            dispatchTouchEventListener?.onDispatchTouch(event)
        } else {
            dispatchTouchEventListener?.onDispatchTouch(event)
        }
        return childTakeEvent
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
