/*
 * Declares an inject hook that takes an AudioFollowFragment.
 */
package com.edu.classroom.follow.ui.di

import com.edu.classroom.follow.ui.AudioFollowFragment

interface AudioFollowFragmentInjector {
    fun inject(followFragment: AudioFollowFragment)
}
