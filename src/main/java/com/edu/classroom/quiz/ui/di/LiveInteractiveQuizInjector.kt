/*
 * Injection contract that supplies a LiveInteractiveQuizFragment's dependencies.
 */
package com.edu.classroom.quiz.ui.di

import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragment

interface LiveInteractiveQuizInjector {
    fun inject(fragment: LiveInteractiveQuizFragment)
}
