/*
 * Static setters for CompanionLiveMaskFragment. They store a view-model factory for
 * EVTrisplitMiniGroupLiveMaskViewModel, a quiz repository, and a second factory typed to
 * StageViewModel in imViewModelFactory. The two factories have distinct generic types, so passing
 * one where the other is expected does not compile.
 */
package com.edu.classroom.teach.component.mask.trisplit;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.student.stage.StageViewModel;
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupLiveMaskViewModel;

public final class CompanionLiveMaskInjector {

    public static void injectViewModelFactory(CompanionLiveMaskFragment instance, ViewModelFactory<EVTrisplitMiniGroupLiveMaskViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectQuizManager(CompanionLiveMaskFragment instance, QuizRepository quizManager) {
        instance.quizManager = quizManager;
    }

    public static void injectImViewModelFactory(CompanionLiveMaskFragment instance, ViewModelFactory<StageViewModel> imViewModelFactory) {
        instance.imViewModelFactory = imViewModelFactory;
    }
}
