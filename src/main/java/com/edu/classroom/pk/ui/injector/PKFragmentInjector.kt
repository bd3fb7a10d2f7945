/*
 * Contract with one inject call that receives a PKFragment for implementations to populate.
 */
package com.edu.classroom.pk.ui.injector

import com.edu.classroom.pk.ui.view.PKFragment

interface PKFragmentInjector {
    fun inject(fragment: PKFragment)
}
