/*
 * Declares a Dagger-style member injection entry point for PlaybackGroupStudentChatFragment.
 */
package com.edu.classroom.im.ui.group.di

import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragment

interface PlaybackGroupStudentChatFragmentInjector {

    fun inject(fragment: PlaybackGroupStudentChatFragment)
}
