/*
 * Dagger factory that builds CompeteMicViewModel in two steps. First, seven providers supply the
 * constructor arguments through newCompeteMicViewModel. Then the MicOperator is written into the
 * new object by CompeteMicViewModelInjector. The create() method only wraps the eight providers in
 * a new factory. Each public method first calls the Robust PatchProxy hook, and a patched result,
 * when one is reported, replaces the normal body.
 */
package com.edu.classroom;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry;
import com.edu.classroom.room.RoomContext;
import com.edu.classroom.user.api.UserInfoSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class CompeteMicViewModelFactory implements Factory {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final javax.inject.Provider<MicFsmManager> speechDataProvider;

  private final javax.inject.Provider<RoomContext> roomInfoManagerProvider;

  private final javax.inject.Provider<PlaybackListenerRegistry> sessionProvider;

  private final javax.inject.Provider<ApertureProvider> micConfigProvider;

  private final javax.inject.Provider<EventSink> messengerProvider;

  private final javax.inject.Provider<UserInfoSource> userServiceProvider;

  private final javax.inject.Provider<String> roomIdProvider;

  /**
   * Supplies the MicOperator that get() injects after construction. It is the only one of the
   * eight providers whose value never reaches the constructor.
   */
  private final javax.inject.Provider<MicOperator> presenterProvider;

  public CompeteMicViewModelFactory(javax.inject.Provider<MicFsmManager> speechDataProvider,
      javax.inject.Provider<RoomContext> roomInfoManagerProvider,
      javax.inject.Provider<PlaybackListenerRegistry> sessionProvider,
      javax.inject.Provider<ApertureProvider> micConfigProvider,
      javax.inject.Provider<EventSink> messengerProvider,
      javax.inject.Provider<UserInfoSource> userServiceProvider, javax.inject.Provider<String> roomIdProvider,
      javax.inject.Provider<MicOperator> presenterProvider) {
    this.speechDataProvider = speechDataProvider;
    this.roomInfoManagerProvider = roomInfoManagerProvider;
    this.sessionProvider = sessionProvider;
    this.micConfigProvider = micConfigProvider;
    this.messengerProvider = messengerProvider;
    this.userServiceProvider = userServiceProvider;
    this.roomIdProvider = roomIdProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CompeteMicViewModel get() {
    // Robust hook. If PatchProxy reports isSupported, its result is cast and returned instead of
    // building a view model. Otherwise control falls through to the normal construction below.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2375);
    if (result.isSupported) {
      return (CompeteMicViewModel) result.result;
    }

    // The providers are resolved in the constructor's parameter order, and every call to get()
    // asks each provider again. Whether that yields shared or fresh dependencies depends on how
    // each provider is scoped, not on this factory.
    CompeteMicViewModel obj = newCompeteMicViewModel(speechDataProvider.get(), roomInfoManagerProvider.get(), sessionProvider.get(), micConfigProvider.get(), messengerProvider.get(), userServiceProvider.get(), roomIdProvider.get());
    // The MicOperator is injected only after the constructor has returned. Code inside the
    // CompeteMicViewModel constructor therefore cannot rely on this factory having set micOperator
    // yet.
    CompeteMicViewModelInjector.injectModel(obj, presenterProvider.get());
    return obj;
  }

  public static CompeteMicViewModelFactory create(
      javax.inject.Provider<MicFsmManager> speechDataProvider,
      javax.inject.Provider<RoomContext> roomInfoManagerProvider,
      javax.inject.Provider<PlaybackListenerRegistry> sessionProvider,
      javax.inject.Provider<ApertureProvider> micConfigProvider,
      javax.inject.Provider<EventSink> messengerProvider,
      javax.inject.Provider<UserInfoSource> userServiceProvider, javax.inject.Provider<String> roomIdProvider,
      javax.inject.Provider<MicOperator> presenterProvider) {
    // Because create() is static, it passes null as the target object, while get() passes this.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{speechDataProvider, roomInfoManagerProvider, sessionProvider, micConfigProvider, messengerProvider, userServiceProvider, roomIdProvider, presenterProvider}, null, changeQuickRedirect, true, 2376);
    if (result.isSupported) {
      return (CompeteMicViewModelFactory) result.result;
    }

    return new CompeteMicViewModelFactory(speechDataProvider, roomInfoManagerProvider, sessionProvider, micConfigProvider, messengerProvider, userServiceProvider, roomIdProvider, presenterProvider);
  }

  /**
   * Builds the view model without a MicOperator. Any caller that uses this method directly,
   * instead of get(), must call CompeteMicViewModelInjector.injectModel itself.
   */
  public static CompeteMicViewModel newCompeteMicViewModel(MicFsmManager speechData,
      RoomContext roomInfoManager, PlaybackListenerRegistry playbackListenerRegistry,
      ApertureProvider micConfig, EventSink messenger, UserInfoSource userService,
      String roomId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{speechData, roomInfoManager, playbackListenerRegistry, micConfig, messenger, userService, roomId}, null, changeQuickRedirect, true, 2377);
    if (result.isSupported) {
      return (CompeteMicViewModel) result.result;
    }

    return new CompeteMicViewModel(speechData, roomInfoManager, playbackListenerRegistry, micConfig, messenger, userService, roomId);
  }
}
