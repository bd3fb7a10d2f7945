/*
 * Lets a dependency-injection component fill PlaybackSignInFragment's injected members.
 */
package com.edu.classroom.signin.injection

import com.edu.classroom.signin.ui.PlaybackSignInFragment

interface PlaybackSignInInjector {
    fun inject(fragment: PlaybackSignInFragment)
}
