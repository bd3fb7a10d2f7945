/*
 * Static helpers, each of which assigns one dependency directly to a field of a
 * StudentHalfPlaybackFragment, so those fields must be visible within this package. No helper
 * validates its argument or guards against being called twice; the latest call wins. Unlike the
 * half live injector, this one also sets a ready-made speech view model.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.im.ui.half.di.ChatCallbackHolder;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;

public final class StudentHalfPlaybackFragmentInjector {
  /**
   * Stores an already built SpeechMicPlaybackViewModel instance rather than a factory. Every
   * fragment injected with the same object shares its state.
   */
  public static void injectSpeechPlaybackViewModel(StudentHalfPlaybackFragment instance,
      SpeechMicPlaybackViewModel speechPlaybackViewModel) {
    instance.speechPlaybackViewModel = speechPlaybackViewModel;
  }

  /**
   * Stores the factory from which the fragment obtains its StudentHalfPlaybackViewModel.
   */
  public static void injectVmFactory(StudentHalfPlaybackFragment instance,
      ViewModelFactory<StudentHalfPlaybackViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectAppLog(StudentHalfPlaybackFragment instance, EventSink appLog) {
    instance.appLog = appLog;
  }

  public static void injectBoardManager(StudentHalfPlaybackFragment instance, BoardObserver boardManager) {
    instance.boardManager = boardManager;
  }

  public static void injectMaskRightClickListener(StudentHalfPlaybackFragment instance,
      ChatCallbackHolder maskRightClickListener) {
    instance.maskRightClickListener = maskRightClickListener;
  }

  public static void injectRoomManager(StudentHalfPlaybackFragment instance, RoomContext roomManager) {
    instance.roomManager = roomManager;
  }

  public static void injectQuizManager(StudentHalfPlaybackFragment instance, QuizRepository quizManager) {
    instance.quizManager = quizManager;
  }
}
