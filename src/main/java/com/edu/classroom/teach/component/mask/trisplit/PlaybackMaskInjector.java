/*
 * Static setters that fill eight collaborator fields of PlaybackMaskFragment: a view-model factory
 * for PlaybackMaskViewModel, a mark provider, a quiz controller, a room context, a follow
 * presenter, a quiz repository, a class game service and a PK manager. Each method is a single
 * unchecked assignment, independent of the others. Call order does not matter, and a later call
 * replaces an earlier value.
 */
package com.edu.classroom.teach.component.mask.trisplit;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.pk.core.classmode.PkManager;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.PlaybackMaskViewModel;
import com.edu.classroom.tools.api.provider.MarkProvider;

public final class PlaybackMaskInjector {

    public static void injectViewModelFactory(PlaybackMaskFragment instance, ViewModelFactory<PlaybackMaskViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectMarkManager(PlaybackMaskFragment instance, MarkProvider markManager) {
        instance.markManager = markManager;
    }

    /**
     * The QuizController goes to quizUIManager, while the QuizRepository set below goes to
     * quizManager. These are different types kept in separate fields.
     */
    public static void injectQuizUIManager(PlaybackMaskFragment instance, QuizController quizUIManager) {
        instance.quizUIManager = quizUIManager;
    }

    public static void injectRoomManager(PlaybackMaskFragment instance, RoomContext roomManager) {
        instance.roomManager = roomManager;
    }

    public static void injectFollowManager(PlaybackMaskFragment instance, FollowPresenter followManager) {
        instance.followManager = followManager;
    }

    public static void injectQuizManager(PlaybackMaskFragment instance, QuizRepository quizManager) {
        instance.quizManager = quizManager;
    }

    public static void injectGameManager(PlaybackMaskFragment instance, ClassGameService gameManager) {
        instance.gameManager = gameManager;
    }

    /**
     * The type is PkManager from the pk.core.classmode package, the same type LiveMaskInjector
     * writes to its own pkManager field.
     */
    public static void injectPkManager(PlaybackMaskFragment instance, PkManager pkManager) {
        instance.pkManager = pkManager;
    }
}
