/*
 * Static helpers, each of which assigns one dependency straight into a field of a
 * StudentLiveFragment, so those fields must be visible within this package. Arguments are not
 * checked, null is stored as is, and repeating a call overwrites the field. The helpers are
 * independent of each other; the fragment holds a dependency only after its helper has run.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.feedback.api.provider.FeedbackProvider;
import com.edu.classroom.pk.core.PKManager;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.sale.ui.LiveSaleViewModel;

public final class StudentLiveFragmentInjector {
  /**
   * Stores the factory for the fragment's StudentLiveViewModel.
   */
  public static void injectVmFactory(StudentLiveFragment instance,
      ViewModelFactory<StudentLiveViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }

  /**
   * A separate factory typed for LiveSaleViewModel. The type arguments keep it from being confused
   * with vmFactory.
   */
  public static void injectSaleViewModelFactory(StudentLiveFragment instance,
      ViewModelFactory<LiveSaleViewModel> saleViewModelFactory) {
    instance.saleViewModelFactory = saleViewModelFactory;
  }

  public static void injectBoardManager(StudentLiveFragment instance, BoardObserver boardManager) {
    instance.boardManager = boardManager;
  }

  public static void injectFeedbackProvider(StudentLiveFragment instance, FeedbackProvider feedbackProvider) {
    instance.feedbackProvider = feedbackProvider;
  }

  public static void injectRoomManager(StudentLiveFragment instance, RoomContext roomManager) {
    instance.roomManager = roomManager;
  }

  public static void injectQuizManager(StudentLiveFragment instance, QuizRepository quizManager) {
    instance.quizManager = quizManager;
  }

  /**
   * Stores a PKManager under the name pkDataManager. The half live injector has no counterpart to
   * this.
   */
  public static void injectPkDataManager(StudentLiveFragment instance, PKManager pkDataManager) {
    instance.pkDataManager = pkDataManager;
  }

  public static void injectAppLog(StudentLiveFragment instance, EventSink appLog) {
    instance.appLog = appLog;
  }
}
