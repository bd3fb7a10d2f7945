/*
 * Provides one shared Observer instance that accepts nullable Boolean updates and discards them,
 * since onChanged only forwards to an empty method.
 */
package com.edu.classroom.teach

import androidx.lifecycle.Observer

class LiveBooleanObserver private constructor() : Observer<Boolean?> {

    companion object {
        @JvmField
        val instance = LiveBooleanObserver()
    }

    override fun onChanged(b: Boolean?) {
        onBooleanChanged(b)
    }

    // Intentionally ignores the value.
    fun onBooleanChanged(b: Boolean?) {}
}
