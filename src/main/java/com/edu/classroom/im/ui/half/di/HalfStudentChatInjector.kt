/*
 * Declares a single inject entry point taking a HalfStudentChatFragment.
 */
package com.edu.classroom.im.ui.half.di

import com.edu.classroom.im.ui.half.view.HalfStudentChatFragment

interface HalfStudentChatInjector {
    fun inject(fragment: HalfStudentChatFragment)
}
