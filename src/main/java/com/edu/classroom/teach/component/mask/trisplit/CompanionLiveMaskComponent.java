/*
 * Static setters that fill four fields of AIRecordMaskFragment: a view-model factory typed to
 * LiveMaskViewModel, a room context, a follow presenter, and a quiz repository stored in the field
 * quizManaegr. Each method is one unchecked field write, so order does not matter and a null
 * argument is kept as given.
 */
package com.edu.classroom.teach.component.mask.trisplit;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.LiveMaskViewModel;

public final class CompanionLiveMaskComponent {

    public static void injectViewModelFactory(AIRecordMaskFragment instance, ViewModelFactory<LiveMaskViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectRoomManager(AIRecordMaskFragment instance, RoomContext roomManager) {
        instance.roomManager = roomManager;
    }

    public static void injectFollowManager(AIRecordMaskFragment instance, FollowPresenter followManager) {
        instance.followManager = followManager;
    }

    public static void injectQuizManager(AIRecordMaskFragment instance, QuizRepository quizManaegr) {
        instance.quizManaegr = quizManaegr;
    }
}
