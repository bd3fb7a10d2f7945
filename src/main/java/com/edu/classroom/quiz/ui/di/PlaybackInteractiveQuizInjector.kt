/*
 * Injection contract that supplies a PlaybackInteractiveQuizFragment's dependencies.
 */
package com.edu.classroom.quiz.ui.di

import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizFragment

interface PlaybackInteractiveQuizInjector {
    fun inject(fragment: PlaybackInteractiveQuizFragment)
}
