/*
 * Declares an inject hook that takes a HalfAudioFollowFragment.
 */
package com.edu.classroom.follow.ui.half.di

import com.edu.classroom.follow.ui.half.HalfAudioFollowFragment

interface HalfAudioFollowFragmentInjector {
  fun inject(followFragment: HalfAudioFollowFragment)
}
