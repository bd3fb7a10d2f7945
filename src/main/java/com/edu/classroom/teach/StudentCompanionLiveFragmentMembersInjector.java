/*
 * Writes five injected dependencies into a StudentCompanionLiveFragment: the view model factory,
 * room context, quiz repository, board observer and event sink. Each setter is a bare field
 * assignment with no null check, so calling one again replaces the earlier value.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;

public final class StudentCompanionLiveFragmentMembersInjector {
    public static void injectVmFactory(StudentCompanionLiveFragment studentCompanionLiveFragment, ViewModelFactory<StudentCompanionLiveViewModel> viewModelFactory) {
        studentCompanionLiveFragment.vmFactory = viewModelFactory;
    }

    /**
     * RoomContext goes into roomManager, and below, QuizRepository goes into quizManager and
     * BoardObserver into boardManager.
     */
    public static void injectRoomManager(StudentCompanionLiveFragment studentCompanionLiveFragment, RoomContext roomManager) {
        studentCompanionLiveFragment.roomManager = roomManager;
    }

    public static void injectQuizManager(StudentCompanionLiveFragment studentCompanionLiveFragment, QuizRepository quizManager) {
        studentCompanionLiveFragment.quizManager = quizManager;
    }

    public static void injectBoardManager(StudentCompanionLiveFragment studentCompanionLiveFragment, BoardObserver boardManager) {
        studentCompanionLiveFragment.boardManager = boardManager;
    }

    /**
     * The EventSink is kept in the field appLog.
     */
    public static void injectAppLog(StudentCompanionLiveFragment studentCompanionLiveFragment, EventSink appLog) {
        studentCompanionLiveFragment.appLog = appLog;
    }
}
