package com.edu.classroom.quiz.ui

import com.edu.classroom.gesture.model.GestureStateModel
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

class GestureStateConsumer(private val fragment: LiveInteractiveQuizFragment) : Consumer<GestureStateModel> {
    override fun accept(t: GestureStateModel?) {
        onGestureState(t)
    }

    fun onGestureState(state: GestureStateModel?) {
        fragment.launch {
            // The non-null assertion runs inside the launched coroutine, so a null state fails
            // there rather than in accept.
            fragment.handleStateChanged(state!!)
        }
    }

}
