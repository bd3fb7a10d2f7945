/*
 * Static helpers, each of which writes one dependency straight into a field of a
 * StudentHalfLiveFragment. Because they assign fields directly, those fields must be visible
 * within this package. No helper checks its argument, so null is stored as given, and calling a
 * helper again replaces the earlier value. The helpers do not depend on each other and can run in
 * any order, but a field stays unset until its helper has run.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.feedback.api.provider.FeedbackProvider;
import com.edu.classroom.im.ui.half.di.ChatCallbackHolder;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.sale.ui.LiveSaleViewModel;

public final class StudentHalfLiveFragmentInjector {
  /**
   * Stores the factory the fragment uses to obtain its StudentHalfLiveViewModel.
   */
  public static void injectVmFactory(StudentHalfLiveFragment instance,
      ViewModelFactory<StudentHalfLiveViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectFeedbackProvider(StudentHalfLiveFragment instance, FeedbackProvider feedbackProvider) {
    instance.feedbackProvider = feedbackProvider;
  }

  public static void injectAppLog(StudentHalfLiveFragment instance, EventSink appLog) {
    instance.appLog = appLog;
  }

  public static void injectBoardManager(StudentHalfLiveFragment instance, BoardObserver boardManager) {
    instance.boardManager = boardManager;
  }

  public static void injectMaskRightClickListener(StudentHalfLiveFragment instance,
      ChatCallbackHolder maskRightClickListener) {
    instance.maskRightClickListener = maskRightClickListener;
  }

  public static void injectRoomManager(StudentHalfLiveFragment instance, RoomContext roomManager) {
    instance.roomManager = roomManager;
  }

  public static void injectQuizManager(StudentHalfLiveFragment instance, QuizRepository quizManager) {
    instance.quizManager = quizManager;
  }

  /**
   * A second ViewModelFactory field, typed for LiveSaleViewModel, kept apart from vmFactory.
   * Swapping the two arguments is caught at compile time by their type arguments.
   */
  public static void injectSaleViewModelFactory(StudentHalfLiveFragment instance,
      ViewModelFactory<LiveSaleViewModel> saleViewModelFactory) {
    instance.saleViewModelFactory = saleViewModelFactory;
  }
}
