/*
 * Lets callers add, remove or clear MiniGroupCallback listeners.
 */
package com.edu.classroom.pk.core.minigroupmode

interface MiniGroupListenerRegistry {
    fun addListener(listener: MiniGroupCallback)
    fun removeListener(listener: MiniGroupCallback)
    fun clearListeners()
}
