/*
 * Declares how a component injects dependencies into a StageOnScreenFragment.
 */
package com.edu.classroom.student.stage.item

import com.edu.classroom.student.stage.StageOnScreenFragment

interface StageOnScreenFragmentInjector {
    fun inject(fragment: StageOnScreenFragment)
}
