/*
 * Contract through which a GroupGoldAnimFragment receives its injected dependencies.
 */
package com.edu.classroom.stimulate.common.api

import com.edu.classroom.stimulate.common.ui.GroupGoldAnimFragment

interface GroupGoldAnimFragmentInjector {
    fun inject(fragment: GroupGoldAnimFragment)
}
