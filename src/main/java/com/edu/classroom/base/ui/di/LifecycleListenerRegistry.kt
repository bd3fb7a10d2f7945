/*
 * Contract for registering no-argument listeners and firing them all at once, marked with the
 * classroom UI scope.
 */
package com.edu.classroom.base.ui.di

import com.edu.classroom.base.di.ClassroomUiScope

@ClassroomUiScope
interface LifecycleListenerRegistry {
    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun notifyListeners()

    interface Listener {
        fun onEvent()
    }
}
