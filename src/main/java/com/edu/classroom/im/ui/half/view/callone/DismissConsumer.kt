/*
 * Ignores the timer's emitted value and calls fadeOut on the view, removing it from
 * parentContainer in the callback.
 */
package com.edu.classroom.im.ui.half.view.callone

import io.reactivex.functions.Consumer

class DismissConsumer(private val callOneView: CallOneView) : Consumer<Long> {
    @Throws(Exception::class)
    override fun accept(t: Long) {
        onTimeout(t)
    }

    fun onTimeout(t: Long) {
        callOneView.fadeOut {
            callOneView.parentContainer.removeView(callOneView)
        }
    }
}
