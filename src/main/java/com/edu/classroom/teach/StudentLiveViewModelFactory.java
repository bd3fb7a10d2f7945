/*
 * Builds StudentLiveViewModel objects from eight providers through the dagger Factory interface.
 * Providers stored by the constructor or by create are resolved once each inside getViewModel, and
 * the values go to newInstance, which calls the view model constructor. Each public method asks
 * PatchProxy.proxy first and, when a replacement is supported, returns that result cast to the
 * declared type. Its dependency types differ from StudentHalfLiveViewModelFactory: for example
 * RoomContext instead of RoomManager, and LagMonitor instead of LagManager. The two factories
 * cannot share provider instances for those slots.
 */
package com.edu.classroom.teach;

import com.edu.classroom.classvideo.api.ClassVideoMediaState;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.follow.control.FollowPresenter;
import com.edu.classroom.page.api.PageDataService;
import com.edu.classroom.quiz.api.QuizRepository;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.stimulate.core.StimulateSubscriber;
import com.edu.classroom.tools.api.provider.MarkProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudentLiveViewModelFactory implements Factory {
  /**
   * Static value shared by the class and passed to every PatchProxy.proxy call. It is not assigned
   * here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<RoomContext> roomManager;

  private final Provider<PageDataService> pageManager;

  private final Provider<MarkProvider> toolsProvider;

  /**
   * Supplies a QuizRepository, a dependency the half live factory does not take.
   */
  private final Provider<QuizRepository> quizManager;

  /**
   * Holds a ClassVideoMediaState, unlike the ClassVideoManager taken by
   * StudentHalfLiveViewModelFactory.
   */
  private final Provider<ClassVideoMediaState> classvideoManager;

  private final Provider<FollowPresenter> followManager;

  private final Provider<StimulateSubscriber> stimulateProvider;

  private final Provider<LagMonitor> lagManager;

  /**
   * Keeps the eight providers as given and resolves none of them until a view model is requested.
   */
  public StudentLiveViewModelFactory(Provider<RoomContext> roomManager,
      Provider<PageDataService> pageManager, Provider<MarkProvider> toolsProvider,
      Provider<QuizRepository> quizManager,
      Provider<ClassVideoMediaState> classvideoManager,
      Provider<FollowPresenter> followManager, Provider<StimulateSubscriber> stimulateProvider,
      Provider<LagMonitor> lagManager) {
    this.roomManager = roomManager;
    this.pageManager = pageManager;
    this.toolsProvider = toolsProvider;
    this.quizManager = quizManager;
    this.classvideoManager = classvideoManager;
    this.followManager = followManager;
    this.stimulateProvider = stimulateProvider;
    this.lagManager = lagManager;
  }

  /**
   * Satisfies the raw Factory interface by delegating, so the typed getViewModel and its check run
   * on this path too.
   */
  @Override
  public Object get() {
    return getViewModel();
  }

  public StudentLiveViewModel getViewModel() {
    // No arguments and this as receiver, because this is the instance method; the static methods
    // pass null and true.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19317);
    if (proxyResult.isSupported) {
      return (StudentLiveViewModel)proxyResult.result;
    }
    // Resolves each provider once per call, in constructor order, so a new view model gets fresh
    // lookups every time. Reordering must be mirrored in newInstance.
    return newInstance(roomManager.get(), pageManager.get(), toolsProvider.get(), quizManager.get(), classvideoManager.get(), followManager.get(), stimulateProvider.get(), lagManager.get());
  }

  public static StudentLiveViewModelFactory create(Provider<RoomContext> roomManager,
      Provider<PageDataService> pageManager, Provider<MarkProvider> toolsProvider,
      Provider<QuizRepository> quizManager,
      Provider<ClassVideoMediaState> classvideoManager,
      Provider<FollowPresenter> followManager, Provider<StimulateSubscriber> stimulateProvider,
      Provider<LagMonitor> lagManager) {
    // Gives the check the providers in parameter order, with a null receiver because no factory
    // exists before this returns.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomManager, pageManager, toolsProvider, quizManager, classvideoManager, followManager, stimulateProvider, lagManager}, null, changeQuickRedirect, true, 19318);
    if (proxyResult.isSupported) {
      return (StudentLiveViewModelFactory)proxyResult.result;
    }
    return new StudentLiveViewModelFactory(roomManager, pageManager, toolsProvider, quizManager, classvideoManager, followManager, stimulateProvider, lagManager);
  }

  public static StudentLiveViewModel newInstance(RoomContext roomManager, PageDataService pageManager,
      MarkProvider toolsProvider, QuizRepository quizManager,
      ClassVideoMediaState classvideoManager, FollowPresenter followManager,
      StimulateSubscriber stimulateProvider, LagMonitor lagManager) {
    // Gives the check the already resolved values. A supported result short-circuits the
    // constructor call below.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomManager, pageManager, toolsProvider, quizManager, classvideoManager, followManager, stimulateProvider, lagManager}, null, changeQuickRedirect, true, 19319);
    if (proxyResult.isSupported) {
      return (StudentLiveViewModel)proxyResult.result;
    }
    return new StudentLiveViewModel(roomManager, pageManager, toolsProvider, quizManager, classvideoManager, followManager, stimulateProvider, lagManager);
  }
}
