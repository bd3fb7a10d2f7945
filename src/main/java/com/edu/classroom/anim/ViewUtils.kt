/*
 * Detaches this view when its parent is a ViewGroup; otherwise it does nothing.
 */
package com.edu.classroom.anim

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
