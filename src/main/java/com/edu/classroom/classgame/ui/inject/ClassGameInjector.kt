/*
 * Declares the hook a dependency graph uses to fill in a ClassGameFragment's injected members.
 */
package com.edu.classroom.classgame.ui.inject

import com.edu.classroom.classgame.ui.ClassGameFragment

interface ClassGameInjector {
    fun inject(fragment: ClassGameFragment)
}
