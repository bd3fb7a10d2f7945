/*
 * Declares a Dagger-style member injection entry point for LiveGroupStudentChatFragment.
 */
package com.edu.classroom.im.ui.group.di

import com.edu.classroom.im.ui.group.LiveGroupStudentChatFragment

interface LiveGroupStudentChatFragmentInjector {

    fun inject(fragment: LiveGroupStudentChatFragment)
}
