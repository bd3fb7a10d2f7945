/*
 * Static setters that fill six fields of a StudentCompanionPlaybackFragment: a view model factory,
 * a SpeechMicPlaybackViewModel, a room context, a quiz repository, a board observer and an event
 * sink. Each is a plain assignment with no validation, so a repeated call overwrites the earlier
 * value.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;

public final class StudentCompanionPlaybackFragmentMembersInjector {
    public static void injectVmFactory(StudentCompanionPlaybackFragment studentCompanionPlaybackFragment, ViewModelFactory<StudentCompanionPlaybackViewModel> viewModelFactory) {
        studentCompanionPlaybackFragment.vmFactory = viewModelFactory;
    }

    /**
     * Unlike the other injectors here, this one hands over a view model instance itself rather
     * than a factory for it.
     */
    public static void injectSpeechPlaybackViewModel(StudentCompanionPlaybackFragment studentCompanionPlaybackFragment, SpeechMicPlaybackViewModel speechMicPlaybackViewModel) {
        studentCompanionPlaybackFragment.speechPlaybackViewModel = speechMicPlaybackViewModel;
    }

    /**
     * The fields roomManager, quizManager and boardManager receive RoomContext, QuizRepository and
     * BoardObserver respectively.
     */
    public static void injectRoomManager(StudentCompanionPlaybackFragment studentCompanionPlaybackFragment, RoomContext roomManager) {
        studentCompanionPlaybackFragment.roomManager = roomManager;
    }

    public static void injectQuizManager(StudentCompanionPlaybackFragment studentCompanionPlaybackFragment, QuizRepository quizManager) {
        studentCompanionPlaybackFragment.quizManager = quizManager;
    }

    public static void injectBoardManager(StudentCompanionPlaybackFragment studentCompanionPlaybackFragment, BoardObserver boardManager) {
        studentCompanionPlaybackFragment.boardManager = boardManager;
    }

    public static void injectAppLog(StudentCompanionPlaybackFragment studentCompanionPlaybackFragment, EventSink appLog) {
        studentCompanionPlaybackFragment.appLog = appLog;
    }
}
