/*
 * Copies a ViewModelFactory for LiveSurveyViewModel into a LiveSurveyFragment's viewModelFactory
 * field, with no checks.
 */
package com.edu.classroom.survey.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;

public final class LiveSurveyFragmentMembersInjector {
    public static void injectViewModelFactory(LiveSurveyFragment liveSurveyFragment, ViewModelFactory<LiveSurveyViewModel> viewModelFactory) {
        liveSurveyFragment.viewModelFactory = viewModelFactory;
    }
}
