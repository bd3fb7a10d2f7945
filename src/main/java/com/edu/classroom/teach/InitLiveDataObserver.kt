/*
 * A no-op Boolean observer: each change is forwarded to onValueChanged, whose body is empty.
 */
package com.edu.classroom.teach

import androidx.lifecycle.Observer

internal object InitLiveDataObserver : Observer<Boolean> {
    public override fun onChanged(value: Boolean?) {
        onValueChanged(value)
    }

    // The value is deliberately ignored.
    fun onValueChanged(it: Boolean?) {
    }
}
