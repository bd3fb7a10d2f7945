/*
 * Static setters that each write one injected dependency into a StudentAIRecordFragment field: its
 * view model factory, board observer, feedback provider, room context, quiz repository and event
 * sink. Each method is a bare assignment, so calling one again overwrites the earlier value, and
 * no argument is checked for null.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.feedback.api.provider.FeedbackProvider;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;

public final class StudentAIRecordFragmentMembersInjector {
    public static void injectVmFactory(StudentAIRecordFragment studentAIRecordFragment, ViewModelFactory<StudentAIRecordViewModel> viewModelFactory) {
        studentAIRecordFragment.vmFactory = viewModelFactory;
    }

    /**
     * The BoardObserver goes into the field named boardManager, and below, RoomContext goes into
     * roomManager and QuizRepository into quizManager.
     */
    public static void injectBoardManager(StudentAIRecordFragment studentAIRecordFragment, BoardObserver boardManager) {
        studentAIRecordFragment.boardManager = boardManager;
    }

    public static void injectFeedbackProvider(StudentAIRecordFragment studentAIRecordFragment, FeedbackProvider feedbackProvider) {
        studentAIRecordFragment.feedbackProvider = feedbackProvider;
    }

    public static void injectRoomManager(StudentAIRecordFragment studentAIRecordFragment, RoomContext roomManager) {
        studentAIRecordFragment.roomManager = roomManager;
    }

    public static void injectQuizManager(StudentAIRecordFragment studentAIRecordFragment, QuizRepository quizManager) {
        studentAIRecordFragment.quizManager = quizManager;
    }

    /**
     * appLog takes an EventSink, the same type the survey fragment stores as logger.
     */
    public static void injectAppLog(StudentAIRecordFragment studentAIRecordFragment, EventSink appLog) {
        studentAIRecordFragment.appLog = appLog;
    }
}
