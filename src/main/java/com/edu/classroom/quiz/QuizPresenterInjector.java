/*
 * Writes a PlaybackListenerRegistry into a QuizPresenter's event field. QuizPresenterFactory calls
 * this last, after the BaseQuizManager setters.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;

public final class QuizPresenterInjector {
    public static void setEvent(QuizPresenter quizPresenter, PlaybackListenerRegistry playbackListenerRegistry) {
        quizPresenter.event = playbackListenerRegistry;
    }
}
