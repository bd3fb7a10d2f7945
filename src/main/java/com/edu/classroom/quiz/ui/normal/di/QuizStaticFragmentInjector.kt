/*
 * Declares the injection entry point that supplies dependencies to a QuizStaticFragment.
 */
package com.edu.classroom.quiz.ui.normal.di

import com.edu.classroom.quiz.ui.normal.QuizStaticFragment

interface QuizStaticFragmentInjector {
    fun inject(fragment: QuizStaticFragment)
}
