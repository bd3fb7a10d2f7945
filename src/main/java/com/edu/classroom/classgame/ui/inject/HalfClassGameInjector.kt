/*
 * Declares the hook a dependency graph uses to fill in a HalfClassGameFragment's injected members.
 */
package com.edu.classroom.classgame.ui.inject

import com.edu.classroom.classgame.ui.HalfClassGameFragment

interface HalfClassGameInjector {
    fun inject(fragment: HalfClassGameFragment)
}
