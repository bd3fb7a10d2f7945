/*
 * Contract with one inject call that receives a PkMvpFragment for implementations to populate.
 */
package com.edu.classroom.pk.ui.injector

import com.edu.classroom.pk.ui.view.PkMvpFragment

interface PkMvpFragmentInjector {

    fun inject(fragment: PkMvpFragment)
}
