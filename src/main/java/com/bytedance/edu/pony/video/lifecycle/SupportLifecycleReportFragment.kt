/*
 * Relays this fragment's lifecycle callbacks to one function, mapping each to its Lifecycle.Event
 * after the superclass call. Events that fire before inject is called are dropped.
 */
package com.bytedance.edu.pony.video.lifecycle

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/**
 * Forwards this fragment's lifecycle events to the injected observer.
 */
class SupportLifecycleReportFragment : Fragment() {

    private var observer: ((Lifecycle.Event) -> Unit)? = null

    /**
     * ON_CREATE comes from onActivityCreated, not onCreate, so it arrives only after the host
     * activity has finished its own creation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observer?.invoke(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        observer?.invoke(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        observer?.invoke(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        observer?.invoke(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        observer?.invoke(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        observer?.invoke(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Replaces any earlier observer, so only the most recent one gets later events.
     */
    fun inject(observer: (Lifecycle.Event) -> Unit) {
        this.observer = observer
    }
}
