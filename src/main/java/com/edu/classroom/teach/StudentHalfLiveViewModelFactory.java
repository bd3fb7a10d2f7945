/*
 * Builds StudentHalfLiveViewModel objects from seven providers through the dagger Factory
 * interface. The constructor or create stores the providers. Each get call goes to getViewModel,
 * which resolves every provider once and passes the values to newInstance, the single place that
 * calls the view model constructor. Each public method checks PatchProxy.proxy first and returns a
 * supported replacement result in place of its own body. Without a replacement, every call
 * constructs a new view model.
 */
package com.edu.classroom.teach;

import com.edu.classroom.ClassroomStateManager;
import com.edu.classroom.classvideo.api.ClassVideoManager;
import com.edu.classroom.core.lag.LagManager;
import com.edu.classroom.page.api.PageManager;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.stimulate.api.StimulateProvider;
import com.edu.classroom.tools.api.provider.ToolsProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StudentHalfLiveViewModelFactory implements Factory {
  /**
   * Shared static value handed to every PatchProxy.proxy call in this class. It is not assigned
   * here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<RoomManager> roomManager;

  private final Provider<PageManager> pageManager;

  private final Provider<ClassroomStateManager> stateManager;

  private final Provider<ToolsProvider> toolsProvider;

  private final Provider<ClassVideoManager> classvideoManager;

  private final Provider<StimulateProvider> stimulateProvider;

  private final Provider<LagManager> lagManager;

  /**
   * Only stores the seven providers; no dependency is resolved at construction.
   */
  public StudentHalfLiveViewModelFactory(Provider<RoomManager> roomManager,
      Provider<PageManager> pageManager, Provider<ClassroomStateManager> stateManager,
      Provider<ToolsProvider> toolsProvider, Provider<ClassVideoManager> classvideoManager,
      Provider<StimulateProvider> stimulateProvider, Provider<LagManager> lagManager) {
    this.roomManager = roomManager;
    this.pageManager = pageManager;
    this.stateManager = stateManager;
    this.toolsProvider = toolsProvider;
    this.classvideoManager = classvideoManager;
    this.stimulateProvider = stimulateProvider;
    this.lagManager = lagManager;
  }

  /**
   * The raw Factory get returns Object and simply delegates, so the PatchProxy check in
   * getViewModel also applies to this path.
   */
  @Override
  public Object get() {
    return getViewModel();
  }

  public StudentHalfLiveViewModel getViewModel() {
    // The instance form of the check: no arguments, this as receiver, and false, in contrast to
    // the static methods' true.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18890);
    if (proxyResult.isSupported) {
      return (StudentHalfLiveViewModel)proxyResult.result;
    }
    // Resolves each provider once per call, in the order of the view model constructor's
    // parameters. Changing one list means changing newInstance and the constructor call in step.
    return newInstance(roomManager.get(), pageManager.get(), stateManager.get(), toolsProvider.get(), classvideoManager.get(), stimulateProvider.get(), lagManager.get());
  }

  public static StudentHalfLiveViewModelFactory create(Provider<RoomManager> roomManager,
      Provider<PageManager> pageManager, Provider<ClassroomStateManager> stateManager,
      Provider<ToolsProvider> toolsProvider, Provider<ClassVideoManager> classvideoManager,
      Provider<StimulateProvider> stimulateProvider, Provider<LagManager> lagManager) {
    // Passes the seven providers to the check in parameter order, with a null receiver because no
    // factory exists yet.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomManager, pageManager, stateManager, toolsProvider, classvideoManager, stimulateProvider, lagManager}, null, changeQuickRedirect, true, 18891);
    if (proxyResult.isSupported) {
      return (StudentHalfLiveViewModelFactory)proxyResult.result;
    }
    return new StudentHalfLiveViewModelFactory(roomManager, pageManager, stateManager, toolsProvider, classvideoManager, stimulateProvider, lagManager);
  }

  public static StudentHalfLiveViewModel newInstance(RoomManager roomManager, PageManager pageManager,
      ClassroomStateManager stateManager, ToolsProvider toolsProvider, ClassVideoManager classvideoManager,
      StimulateProvider stimulateProvider, LagManager lagManager) {
    // Shows any replacement the resolved values rather than their providers.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomManager, pageManager, stateManager, toolsProvider, classvideoManager, stimulateProvider, lagManager}, null, changeQuickRedirect, true, 18892);
    if (proxyResult.isSupported) {
      return (StudentHalfLiveViewModel)proxyResult.result;
    }
    // Reached only when no replacement result is supported. Each call creates a separate view
    // model.
    return new StudentHalfLiveViewModel(roomManager, pageManager, stateManager, toolsProvider, classvideoManager, stimulateProvider, lagManager);
  }
}
