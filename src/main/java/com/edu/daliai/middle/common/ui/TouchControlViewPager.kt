/*
 * ViewPager whose paging can be switched on and off at runtime through enableTouch and
 * disableTouch; both touch hooks check the same flag, which starts true.
 */
package com.edu.daliai.middle.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class TouchControlViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var touchEnabled = true
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The && short-circuits, so while disabled ViewPager never sees the event; an exception it
        // throws counts as not handled.
        return touchEnabled && try {
            super.onInterceptTouchEvent(event)
        } catch (e: Exception) {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return touchEnabled && try {
            super.onTouchEvent(event)
        } catch (e: Exception) {
            false
        }
    }

    fun enableTouch() {
        touchEnabled = true
    }

    fun disableTouch() {
        touchEnabled = false
    }
}
