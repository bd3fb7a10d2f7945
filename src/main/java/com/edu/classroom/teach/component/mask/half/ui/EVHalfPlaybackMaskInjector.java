/*
 * Static setters that put three values into the matching fields of EVHalfPlaybackMaskFragment: a
 * view-model factory typed to EVHalfPlaybackMaskViewModel, a mark provider and a quiz controller.
 * Each call is a single unchecked assignment. Order does not matter, repeated calls keep the last
 * value, and a null argument is stored as given.
 */
package com.edu.classroom.teach.component.mask.half.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfPlaybackMaskViewModel;
import com.edu.classroom.tools.api.provider.MarkProvider;

public final class EVHalfPlaybackMaskInjector {

    public static void injectViewModelFactory(EVHalfPlaybackMaskFragment instance, ViewModelFactory<EVHalfPlaybackMaskViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectMarkManager(EVHalfPlaybackMaskFragment instance, MarkProvider markManager) {
        instance.markManager = markManager;
    }

    public static void injectQuizUIManager(EVHalfPlaybackMaskFragment instance, QuizController quizUIManager) {
        instance.quizUIManager = quizUIManager;
    }
}
