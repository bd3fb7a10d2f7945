/*
 * Static setters that fill the collaborator fields of LiveMaskFragment: a view-model factory for
 * LiveMaskViewModel, an envelope manager, a room context, a follow presenter, a quiz repository, a
 * class game service and two PK-related managers. Each method writes exactly one field with no
 * checks or side effects. They can run in any order, and a null argument is stored as given.
 */
package com.edu.classroom.teach.component.mask.trisplit;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.classgame.api.ClassGameService;
import com.edu.classroom.envelope.manager.EnvelopeManager;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.pk.core.PKManager;
import com.edu.classroom.pk.core.classmode.PkManager;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.LiveMaskViewModel;

public final class LiveMaskInjector {

    public static void injectViewModelFactory(LiveMaskFragment instance, ViewModelFactory<LiveMaskViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectEnvelopeUiManager(LiveMaskFragment instance, EnvelopeManager envelopeUiManager) {
        instance.envelopeUiManager = envelopeUiManager;
    }

    public static void injectRoomManager(LiveMaskFragment instance, RoomContext roomManager) {
        instance.roomManager = roomManager;
    }

    public static void injectFollowManager(LiveMaskFragment instance, FollowPresenter followManager) {
        instance.followManager = followManager;
    }

    public static void injectQuizManager(LiveMaskFragment instance, QuizRepository quizManager) {
        instance.quizManager = quizManager;
    }

    public static void injectGameManager(LiveMaskFragment instance, ClassGameService gameManager) {
        instance.gameManager = gameManager;
    }

    /**
     * PkManager here comes from the pk.core.classmode package. The PKManager set below comes from
     * pk.core and is a different type, even though the two names differ only in letter case.
     */
    public static void injectPkManager(LiveMaskFragment instance, PkManager pkManager) {
        instance.pkManager = pkManager;
    }

    /**
     * Stored in pkDataManager, a separate field from pkManager, so both managers can be set
     * independently.
     */
    public static void injectPkDataManager(LiveMaskFragment instance, PKManager pkDataManager) {
        instance.pkDataManager = pkDataManager;
    }
}
