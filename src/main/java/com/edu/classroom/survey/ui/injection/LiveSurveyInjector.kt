/*
 * Component contract that supplies a LiveSurveyFragment's dependencies.
 */
package com.edu.classroom.survey.ui.injection

import com.edu.classroom.survey.ui.LiveSurveyFragment

interface LiveSurveyInjector {
  fun inject(fragment: LiveSurveyFragment)
}
