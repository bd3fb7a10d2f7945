/*
 * Defines the injector that supplies dependencies to a HalfFeedbackFragment.
 */
package com.edu.classroom.feedback.ui

interface HalfFeedbackFragmentInjector {
    fun inject(fragment: HalfFeedbackFragment)
}
