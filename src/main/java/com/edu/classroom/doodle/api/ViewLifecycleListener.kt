/*
 * Called with a View as it is attached or detached.
 */
package com.edu.classroom.doodle.api

import android.view.View

interface ViewLifecycleListener {
    fun onViewAttached(view: View)
    fun onViewDetached(view: View)
}
