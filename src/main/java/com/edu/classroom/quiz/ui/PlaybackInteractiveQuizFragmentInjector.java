package com.edu.classroom.quiz.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;

/**
 * This sets the fragment's view model factory directly, and the field stays unset until it runs.
 */
public final class PlaybackInteractiveQuizFragmentInjector {
    public static void injectViewModelFactory(PlaybackInteractiveQuizFragment instance, ViewModelFactory<PlaybackInteractiveQuizViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
