/*
 * Declares a Dagger-style member injection entry point for GroupStudentChatFloatFragment.
 */
package com.edu.classroom.im.ui.group.di

import com.edu.classroom.im.ui.group.GroupStudentChatFloatFragment

interface GroupStudentChatFragmentInjector {
    fun inject(fragment: GroupStudentChatFloatFragment)
}
