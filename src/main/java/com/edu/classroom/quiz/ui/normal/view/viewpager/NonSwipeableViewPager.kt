/*
 * A ViewPager whose paging by touch can be switched off at runtime through swipeable. When
 * disabled, it neither intercepts nor consumes touch events, so they stay with child views or go
 * back to the parent.
 */
package com.edu.classroom.quiz.ui.normal.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/*
    防止拦截touchEvent
 */
open class NonSwipeableViewPager @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    /**
     * Defaults to true, where the pager behaves normally. It can be toggled at any time and takes
     * effect on the next touch event.
     */
    var swipeable = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (!swipeable) {
            false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeable) {
            return false
        } else {
            // Any throwable from the pager's own touch handling is printed, and the event is then
            // reported as not consumed.
            try {
                return super.onTouchEvent(event)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return false
        }
    }
}
