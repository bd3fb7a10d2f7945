package com.edu.classroom.teach;

import com.edu.classroom.classvideo.api.ClassVideoController;
import com.edu.classroom.core.lag.LagManager;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.page.api.PageManager;
import com.edu.classroom.quiz.api.QuizManager;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.stimulate.api.StimulateProvider;
import com.edu.classroom.tools.api.provider.ToolsProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for StudentLiveViewModel with eight Providers, none resolved before get().
 */
public final class StudentLiveViewModelFactory implements Factory {
  /**
   * Never assigned in this class. While it is null, every PatchProxy.proxy call is unsupported and
   * the normal body runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<RoomManager> roomManager;

  private final Provider<PageManager> pageManager;

  private final Provider<ToolsProvider> toolsProvider;

  private final Provider<QuizManager> quizManager;

  /**
   * Holds a ClassVideoController, unlike the ClassVideoManager taken by
   * StudentHalfLiveViewModelFactory.
   */
  private final Provider<ClassVideoController> classvideoManager;

  private final Provider<FollowPresenter> followManager;

  private final Provider<StimulateProvider> stimulateProvider;

  private final Provider<LagManager> lagManager;

  public StudentLiveViewModelFactory(Provider<RoomManager> roomManager,
      Provider<PageManager> pageManager, Provider<ToolsProvider> toolsProvider,
      Provider<QuizManager> quizManager,
      Provider<ClassVideoController> classvideoManager,
      Provider<FollowPresenter> followManager, Provider<StimulateProvider> stimulateProvider,
      Provider<LagManager> lagManager) {
    this.roomManager = roomManager;
    this.pageManager = pageManager;
    this.toolsProvider = toolsProvider;
    this.quizManager = quizManager;
    this.classvideoManager = classvideoManager;
    this.followManager = followManager;
    this.stimulateProvider = stimulateProvider;
    this.lagManager = lagManager;
  }

  @Override
  public Object get() {
    return getViewModel();
  }

  /**
   * Each call queries all eight providers again and returns a new ViewModel.
   */
  public StudentLiveViewModel getViewModel() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19317);
    // A patch that supports this method supplies the result, which is cast. A wrong type throws
    // ClassCastException.
    if (proxyResult.isSupported) {
      return (StudentLiveViewModel)proxyResult.result;
    }
    // Provider calls run left to right, in the constructor's parameter order. Keep both orders
    // aligned.
    return newInstance(roomManager.get(), pageManager.get(), toolsProvider.get(), quizManager.get(), classvideoManager.get(), followManager.get(), stimulateProvider.get(), lagManager.get());
  }

  public static StudentLiveViewModelFactory create(Provider<RoomManager> roomManager,
      Provider<PageManager> pageManager, Provider<ToolsProvider> toolsProvider,
      Provider<QuizManager> quizManager,
      Provider<ClassVideoController> classvideoManager,
      Provider<FollowPresenter> followManager, Provider<StimulateProvider> stimulateProvider,
      Provider<LagManager> lagManager) {
    // Static: null receiver and true for the static flag. getViewModel passes this and false.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomManager, pageManager, toolsProvider, quizManager, classvideoManager, followManager, stimulateProvider, lagManager}, null, changeQuickRedirect, true, 19318);
    if (proxyResult.isSupported) {
      return (StudentLiveViewModelFactory)proxyResult.result;
    }
    return new StudentLiveViewModelFactory(roomManager, pageManager, toolsProvider, quizManager, classvideoManager, followManager, stimulateProvider, lagManager);
  }

  /**
   * Direct construction from resolved dependencies, bypassing the Providers. Nulls are not
   * checked.
   */
  public static StudentLiveViewModel newInstance(RoomManager roomManager, PageManager pageManager,
      ToolsProvider toolsProvider, QuizManager quizManager,
      ClassVideoController classvideoManager, FollowPresenter followManager,
      StimulateProvider stimulateProvider, LagManager lagManager) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomManager, pageManager, toolsProvider, quizManager, classvideoManager, followManager, stimulateProvider, lagManager}, null, changeQuickRedirect, true, 19319);
    if (proxyResult.isSupported) {
      return (StudentLiveViewModel)proxyResult.result;
    }
    return new StudentLiveViewModel(roomManager, pageManager, toolsProvider, quizManager, classvideoManager, followManager, stimulateProvider, lagManager);
  }
}
