/*
 * Declares how a component injects dependencies into a StageFragment.
 */
package com.edu.classroom.student.stage.item

import com.edu.classroom.student.stage.StageFragment

interface StageFragmentInjector {
    fun inject(fragment: StageFragment)
}
