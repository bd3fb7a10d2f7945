/*
 * Static setters that write roomId, appLog and gestureDetectHelper straight into a
 * BaseInteractiveQuizFragment of any view model type M, so those fields cannot be private.
 */
package com.edu.classroom.quiz.ui;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.GestureHub;
import javax.inject.Named;

public final class InteractiveQuizFragmentInjector<M extends BaseInteractiveQuizViewModel> {
    @Named
    public static <M extends BaseInteractiveQuizViewModel> void injectRoomId(BaseInteractiveQuizFragment<M> instance, String roomId) {
        // There is no null check, so any string passed, null included, replaces the previous
        // roomId.
        instance.roomId = roomId;
    }

    public static <M extends BaseInteractiveQuizViewModel> void injectAppLog(BaseInteractiveQuizFragment<M> instance, EventSink appLog) {
        instance.appLog = appLog;
    }

    public static <M extends BaseInteractiveQuizViewModel> void injectGestureDetectHelper(BaseInteractiveQuizFragment<M> instance, GestureHub gestureDetectHelper) {
        instance.gestureDetectHelper = gestureDetectHelper;
    }
}
