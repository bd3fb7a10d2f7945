/*
 * Declares the injection entry point that supplies dependencies to a HalfQuizStaticFragment.
 */
package com.edu.classroom.quiz.ui.normal.di

import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragment

interface HalfQuizStaticFragmentInjector {
    fun inject(fragment: HalfQuizStaticFragment)
}
