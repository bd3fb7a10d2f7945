/*
 * Sets a PlaybackSurveyFragment's viewModelFactory field to a factory of LiveSurveyViewModel, the
 * same view model type the live fragment gets.
 */
package com.edu.classroom.survey.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;

public final class PlaybackSurveyFragmentMembersInjector {
    public static void injectViewModelFactory(PlaybackSurveyFragment playbackSurveyFragment, ViewModelFactory<LiveSurveyViewModel> viewModelFactory) {
        playbackSurveyFragment.viewModelFactory = viewModelFactory;
    }
}
