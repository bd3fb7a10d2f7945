/*
 * Defines the injector that supplies dependencies to a TriFeedbackFragment.
 */
package com.edu.classroom.feedback.ui

interface TriFeedbackFragmentInjector {
    fun inject(fragment: TriFeedbackFragment)
}
