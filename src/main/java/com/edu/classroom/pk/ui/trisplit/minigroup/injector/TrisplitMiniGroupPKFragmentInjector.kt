/*
 * Contract with one inject call that receives a TrisplitMiniGroupPKFragment for implementations to
 * populate.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.injector

import com.edu.classroom.pk.ui.trisplit.minigroup.view.TrisplitMiniGroupPKFragment

interface TrisplitMiniGroupPKFragmentInjector {

    fun inject(fragment: TrisplitMiniGroupPKFragment)

}
