/*
 * Contract with one inject call that receives a PkRoundListFragment for implementations to
 * populate.
 */
package com.edu.classroom.pk.ui.injector

import com.edu.classroom.pk.ui.view.PkRoundListFragment

interface PkRoundListFragmentInjector {

    fun inject(fragment: PkRoundListFragment)

}
