/*
 * Static helpers, each of which writes one dependency directly into a field of a
 * StudentPlaybackFragment, so those fields must be visible in this package. Some set factories
 * that the fragment uses to obtain view models (vmFactory, maskVmFactory). Others set ready
 * objects that are stored as given (speechPlaybackViewModel, pressSpeedModel). No helper validates
 * its input, and each call replaces the field's previous value. The helpers can run in any order.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardObserver;
import com.edu.classroom.pk.core.PKManager;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.teach.component.mask.trisplit.ClassGameMaskModel;
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.PlaybackMaskViewModel;

public final class StudentPlaybackFragmentInjector {
  /**
   * Stores the factory for the fragment's main StudentPlaybackViewModel.
   */
  public static void injectVmFactory(StudentPlaybackFragment instance,
      ViewModelFactory<StudentPlaybackViewModel> vmFactory) {
    instance.vmFactory = vmFactory;
  }

  /**
   * A second factory, typed for PlaybackMaskViewModel. Its type argument keeps it from being
   * swapped with vmFactory.
   */
  public static void injectMaskVmFactory(StudentPlaybackFragment instance,
      ViewModelFactory<PlaybackMaskViewModel> maskVmFactory) {
    instance.maskVmFactory = maskVmFactory;
  }

  /**
   * Stores a ready SpeechMicPlaybackViewModel instance rather than a factory. Fragments given the
   * same object share it.
   */
  public static void injectSpeechPlaybackViewModel(StudentPlaybackFragment instance,
      SpeechMicPlaybackViewModel speechPlaybackViewModel) {
    instance.speechPlaybackViewModel = speechPlaybackViewModel;
  }

  public static void injectBoardManager(StudentPlaybackFragment instance, BoardObserver boardManager) {
    instance.boardManager = boardManager;
  }

  public static void injectRoomManager(StudentPlaybackFragment instance, RoomContext roomManager) {
    instance.roomManager = roomManager;
  }

  public static void injectQuizManager(StudentPlaybackFragment instance, QuizRepository quizManager) {
    instance.quizManager = quizManager;
  }

  public static void injectAppLog(StudentPlaybackFragment instance, EventSink appLog) {
    instance.appLog = appLog;
  }

  public static void injectPkDataManager(StudentPlaybackFragment instance, PKManager pkDataManager) {
    instance.pkDataManager = pkDataManager;
  }

  /**
   * Stores a ClassGameMaskModel instance under the name pressSpeedModel, as given and without a
   * factory.
   */
  public static void injectPressSpeedModel(StudentPlaybackFragment instance,
      ClassGameMaskModel pressSpeedModel) {
    instance.pressSpeedModel = pressSpeedModel;
  }
}
