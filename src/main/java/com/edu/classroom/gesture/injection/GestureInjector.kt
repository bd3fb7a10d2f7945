/*
 * The injection hook through which GestureFragment receives its dependencies.
 */
package com.edu.classroom.gesture.injection

import com.edu.classroom.gesture.GestureFragment

interface GestureInjector {

    fun inject(gestureFragment: GestureFragment)
}
