/*
 * Component contract that supplies a PlaybackSurveyFragment's dependencies.
 */
package com.edu.classroom.survey.ui.injection

import com.edu.classroom.survey.ui.PlaybackSurveyFragment

interface PlaybackSurveyInjector {
  fun inject(fragment: PlaybackSurveyFragment)
}
