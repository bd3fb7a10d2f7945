/*
 * Lets a dependency-injection component fill LiveSignInFragment's injected members.
 */
package com.edu.classroom.signin.injection

import com.edu.classroom.signin.ui.LiveSignInFragment

interface LiveSignInInjector {
    fun inject(fragment: LiveSignInFragment)
}
