package com.edu.classroom.classvideo.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import javax.inject.Inject

/**
 * Follows the video screen: the class video resumes when the screen starts and pauses when it stops.
 */
class LifeObserver @Inject constructor(private val viewState: ClassVideoViewState) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        viewState.onAttach()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        viewState.onDetach()
    }
}
