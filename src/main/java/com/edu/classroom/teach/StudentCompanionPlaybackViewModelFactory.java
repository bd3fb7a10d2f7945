/*
 * Builds StudentCompanionPlaybackViewModel objects from eight injected providers through the
 * dagger Factory interface. A factory made by the constructor or by create keeps the providers.
 * Each get call goes to getViewModel, which takes one value from every provider and passes them to
 * newInstance, and newInstance calls the view model constructor. Each public method first asks
 * PatchProxy.proxy whether a replacement result is supported and, if so, returns that result cast
 * to its declared type without running its own body. Nothing is cached, so the normal path builds
 * a new view model on every call.
 */
package com.edu.classroom.teach;

import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.playback.ClassroomPlayer;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudentCompanionPlaybackViewModelFactory implements Factory {
  /**
   * Static, so all instances and the static methods share it. It is not assigned anywhere in this
   * class and is handed to every PatchProxy.proxy call, which uses it to decide whether a
   * replacement result applies.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<String> classroomId;

  private final Provider<RoomContext> roomManager;

  private final Provider<PageDataService> pageManager;

  private final Provider<ClassroomPlayer> playbackManager;

  private final Provider<PlaybackListenerRegistry> messageManager;

  private final Provider<MarkProvider> toolsProvider;

  private final Provider<FollowPresenter> followManager;

  private final Provider<QuizController> quizUiManager;

  /**
   * Only stores the providers and resolves none of them. A dependency that cannot be produced yet
   * causes no failure until getViewModel runs.
   */
  public StudentCompanionPlaybackViewModelFactory(Provider<String> classroomId,
      Provider<RoomContext> roomManager, Provider<PageDataService> pageManager,
      Provider<ClassroomPlayer> playbackManager, Provider<PlaybackListenerRegistry> messageManager,
      Provider<MarkProvider> toolsProvider, Provider<FollowPresenter> followManager,
      Provider<QuizController> quizUiManager) {
    this.classroomId = classroomId;
    this.roomManager = roomManager;
    this.pageManager = pageManager;
    this.playbackManager = playbackManager;
    this.messageManager = messageManager;
    this.toolsProvider = toolsProvider;
    this.followManager = followManager;
    this.quizUiManager = quizUiManager;
  }

  /**
   * Meets the raw Factory contract, which returns Object. Callers that want the typed result can
   * call getViewModel directly.
   */
  @Override
  public Object get() {
    return getViewModel();
  }

  public StudentCompanionPlaybackViewModel getViewModel() {
    // Passes an empty argument array and this as receiver because the method has no parameters and
    // runs on an instance. The static methods below pass their arguments and null instead.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18682);
    if (proxyResult.isSupported) {
      // If a supported replacement result has another type, this cast throws ClassCastException.
      return (StudentCompanionPlaybackViewModel)proxyResult.result;
    }
    // Calls each provider's get exactly once per call, from left to right. Any side effects of
    // those providers therefore happen in this order, and the order must match newInstance's
    // parameter list.
    return newInstance(classroomId.get(), roomManager.get(), pageManager.get(), playbackManager.get(), messageManager.get(), toolsProvider.get(), followManager.get(), quizUiManager.get());
  }

  public static StudentCompanionPlaybackViewModelFactory create(Provider<String> classroomId,
      Provider<RoomContext> roomManager, Provider<PageDataService> pageManager,
      Provider<ClassroomPlayer> playbackManager, Provider<PlaybackListenerRegistry> messageManager,
      Provider<MarkProvider> toolsProvider, Provider<FollowPresenter> followManager,
      Provider<QuizController> quizUiManager) {
    // Boxes the arguments in parameter order so a replacement can see them. The receiver is null
    // because the method is static and no factory exists yet.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classroomId, roomManager, pageManager, playbackManager, messageManager, toolsProvider, followManager, quizUiManager}, null, changeQuickRedirect, true, 18683);
    if (proxyResult.isSupported) {
      return (StudentCompanionPlaybackViewModelFactory)proxyResult.result;
    }
    return new StudentCompanionPlaybackViewModelFactory(classroomId, roomManager, pageManager, playbackManager, messageManager, toolsProvider, followManager, quizUiManager);
  }

  /**
   * Lets a caller that already holds resolved values build the view model without a factory
   * instance, behind the same PatchProxy check.
   */
  public static StudentCompanionPlaybackViewModel newInstance(String classroomId, RoomContext roomManager,
      PageDataService pageManager, ClassroomPlayer playbackManager, PlaybackListenerRegistry messageManager,
      MarkProvider toolsProvider, FollowPresenter followManager, QuizController quizUiManager) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classroomId, roomManager, pageManager, playbackManager, messageManager, toolsProvider, followManager, quizUiManager}, null, changeQuickRedirect, true, 18684);
    if (proxyResult.isSupported) {
      return (StudentCompanionPlaybackViewModel)proxyResult.result;
    }
    return new StudentCompanionPlaybackViewModel(classroomId, roomManager, pageManager, playbackManager, messageManager, toolsProvider, followManager, quizUiManager);
  }
}
