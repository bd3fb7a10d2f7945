/*
 * Rx consumer that relays each GestureState2 into the fragment's coroutine scope, where
 * handleStateChanged runs.
 */
package com.edu.classroom.quiz.ui

import com.edu.classroom.gesture.model.GestureState2
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

class GestureStateConsumer(private val fragment: LiveInteractiveQuizFragment) : Consumer<GestureState2> {
    override fun accept(t: GestureState2?) {
        onGestureState(t)
    }

    fun onGestureState(state: GestureState2?) {
        fragment.launch {
            // A null state throws here, inside the launched coroutine.
            fragment.handleStateChanged(state!!)
        }
    }

}
