/*
 * Lets a dependency-injection component fill PhotoSignInFragment's injected members.
 */
package com.edu.classroom.signin.injection

import com.edu.classroom.signin.ui.PhotoSignInFragment

interface PhotoSignInInjector {
    fun inject(fragment: PhotoSignInFragment)
}
