/*
 * Contract with one inject call that receives a TrioPKSettleFragment for implementations to
 * populate.
 */
package com.edu.classroom.pk.ui.injector

import com.edu.classroom.pk.ui.view.TrioPKSettleFragment

interface TrioPKSettleFragmentInjector {

    fun inject(fragment: TrioPKSettleFragment)
}
