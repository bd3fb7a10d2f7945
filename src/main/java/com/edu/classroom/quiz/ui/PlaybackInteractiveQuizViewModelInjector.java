/*
 * Static setters that assign the QuizApiService and QuizController fields of a
 * PlaybackInteractiveQuizViewModel. PlaybackInteractiveQuizViewModelFactory calls both right after
 * it constructs the view model.
 */
package com.edu.classroom.quiz.ui;

import com.edu.classroom.quiz.api.apiservice.QuizApiService;
import com.edu.classroom.quiz.ui.manager.QuizController;

public final class PlaybackInteractiveQuizViewModelInjector {
    public static void injectApiService(PlaybackInteractiveQuizViewModel instance, QuizApiService messageProvider) {
        instance.messageProvider = messageProvider;
    }

    public static void injectUiManager(PlaybackInteractiveQuizViewModel instance, QuizController uiManager) {
        instance.uiManager = uiManager;
    }
}
