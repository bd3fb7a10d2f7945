/*
 * Passes a Boolean to the callback from scroll-state transitions: false when a drag begins, and on
 * returning to idle, true after a settle or whether the list has reached its bottom after a drag.
 */
package com.edu.classroom.im.ui.utils

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addAutoScrollListener(autoScrollCallBack: (Boolean) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {

        private var lastScrollState = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    when (lastScrollState) {
                        // Idle after a settle that did not start from a drag, such as a
                        // programmatic smooth scroll, always reports true.
                        RecyclerView.SCROLL_STATE_SETTLING -> autoScrollCallBack(true)
                        // canScrollVertically(1) is false only at the bottom, so a drag ending at
                        // the end reports true.
                        RecyclerView.SCROLL_STATE_DRAGGING -> autoScrollCallBack(!this@addAutoScrollListener.canScrollVertically(1))
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> autoScrollCallBack(false)
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    // a fling started by the user's drag keeps the dragging state
                    when (lastScrollState) {
                        // Returning here leaves lastScrollState as dragging, so the idle after a
                        // fling is judged by the bottom check.
                        RecyclerView.SCROLL_STATE_DRAGGING -> return
                    }
                }
            }
            lastScrollState = newState
        }
    })
}
