/*
 * Contract through which a GoldAnimFragment receives its injected dependencies.
 */
package com.edu.classroom.stimulate.common.api

import com.edu.classroom.stimulate.common.ui.GoldAnimFragment

interface GoldAnimFragmentInjector {
    fun inject(fragment: GoldAnimFragment)
}
