/*
 * Builds StudentHalfPlaybackViewModel objects from nine providers, one of them a String
 * classroomId, through the dagger Factory interface. The constructor or create stores the
 * providers. Each get call goes to getViewModel, which resolves every provider once and forwards
 * the values to newInstance, and newInstance calls the view model constructor. Each public method
 * checks PatchProxy.proxy first and returns a supported replacement result instead of running its
 * body. No instance is cached, so the normal path creates a new view model on each call.
 */
package com.edu.classroom.teach;

import com.edu.classroom.ClassroomStateManager;
import com.edu.classroom.core.lag.LagManager;
import com.edu.classroom.message.MessageManager;
import com.edu.classroom.page.api.PageManager;
import com.edu.classroom.playback.PlaybackManager;
import com.edu.classroom.quiz.ui.manager.QuizController;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.tools.api.provider.ToolsProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudentHalfPlaybackViewModelFactory implements Factory {
  /**
   * Shared static value given to each PatchProxy.proxy call here; this class never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The only provider whose value is a plain String. Its resolved value is forwarded unchanged as
   * the view model's first argument.
   */
  private final Provider<String> classroomId;

  private final Provider<RoomManager> roomManager;

  private final Provider<PageManager> pageManager;

  private final Provider<PlaybackManager> playbackManager;

  /**
   * Supplies a MessageManager, which is passed in the fifth position under the name appManager.
   */
  private final Provider<MessageManager> appManager;

  private final Provider<ToolsProvider> toolsProvider;

  private final Provider<QuizController> quizUiManager;

  private final Provider<ClassroomStateManager> stateManager;

  private final Provider<LagManager> lagManager;

  /**
   * Stores the nine providers without resolving them, so a missing dependency surfaces only when
   * getViewModel runs.
   */
  public StudentHalfPlaybackViewModelFactory(Provider<String> classroomId,
      Provider<RoomManager> roomManager, Provider<PageManager> pageManager,
      Provider<PlaybackManager> playbackManager, Provider<MessageManager> appManager,
      Provider<ToolsProvider> toolsProvider, Provider<QuizController> quizUiManager,
      Provider<ClassroomStateManager> stateManager, Provider<LagManager> lagManager) {
    this.classroomId = classroomId;
    this.roomManager = roomManager;
    this.pageManager = pageManager;
    this.playbackManager = playbackManager;
    this.appManager = appManager;
    this.toolsProvider = toolsProvider;
    this.quizUiManager = quizUiManager;
    this.stateManager = stateManager;
    this.lagManager = lagManager;
  }

  /**
   * Raw Factory entry point that delegates, so callers through the interface pass the same
   * PatchProxy check as direct getViewModel callers.
   */
  @Override
  public Object get() {
    return getViewModel();
  }

  public StudentHalfPlaybackViewModel getViewModel() {
    // Empty argument array and this as receiver, because the instance method has no parameters.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19075);
    if (proxyResult.isSupported) {
      return (StudentHalfPlaybackViewModel)proxyResult.result;
    }
    // Calls each of the nine providers once per call, left to right. The argument order must match
    // newInstance, where classroomId comes first and lagManager last.
    return newInstance(classroomId.get(), roomManager.get(), pageManager.get(), playbackManager.get(), appManager.get(), toolsProvider.get(), quizUiManager.get(), stateManager.get(), lagManager.get());
  }

  public static StudentHalfPlaybackViewModelFactory create(Provider<String> classroomId,
      Provider<RoomManager> roomManager, Provider<PageManager> pageManager,
      Provider<PlaybackManager> playbackManager, Provider<MessageManager> appManager,
      Provider<ToolsProvider> toolsProvider, Provider<QuizController> quizUiManager,
      Provider<ClassroomStateManager> stateManager, Provider<LagManager> lagManager) {
    // Hands the nine providers to the check in parameter order, with a null receiver for this
    // static method.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classroomId, roomManager, pageManager, playbackManager, appManager, toolsProvider, quizUiManager, stateManager, lagManager}, null, changeQuickRedirect, true, 19076);
    if (proxyResult.isSupported) {
      return (StudentHalfPlaybackViewModelFactory)proxyResult.result;
    }
    return new StudentHalfPlaybackViewModelFactory(classroomId, roomManager, pageManager, playbackManager, appManager, toolsProvider, quizUiManager, stateManager, lagManager);
  }

  public static StudentHalfPlaybackViewModel newInstance(String classroomId, RoomManager roomManager,
      PageManager pageManager, PlaybackManager playbackManager, MessageManager appManager,
      ToolsProvider toolsProvider, QuizController quizUiManager, ClassroomStateManager stateManager,
      LagManager lagManager) {
    // A replacement here sees the resolved values, so it could return a view model without calling
    // the constructor.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classroomId, roomManager, pageManager, playbackManager, appManager, toolsProvider, quizUiManager, stateManager, lagManager}, null, changeQuickRedirect, true, 19077);
    if (proxyResult.isSupported) {
      return (StudentHalfPlaybackViewModel)proxyResult.result;
    }
    return new StudentHalfPlaybackViewModel(classroomId, roomManager, pageManager, playbackManager, appManager, toolsProvider, quizUiManager, stateManager, lagManager);
  }
}
