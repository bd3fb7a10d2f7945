/*
 * Dagger factory for SpeechViewModel. get() resolves three providers and passes their values to
 * newSpeechViewModel, which calls the constructor directly; nothing is injected after
 * construction. The create() method only wraps the providers in a new factory. Every public method
 * checks the Robust PatchProxy hook first and returns a patched result when one is reported.
 */
package com.edu.classroom;

import com.edu.classroom.base.event.EventSink;
import com.edu.classroom.room.RoomContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class SpeechViewModelFactory implements Factory {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final javax.inject.Provider<RoomContext> roomInfoManagerProvider;

  private final javax.inject.Provider<MicFsmManager> speechDataProvider;

  private final javax.inject.Provider<EventSink> viewEventBusProvider;

  public SpeechViewModelFactory(javax.inject.Provider<RoomContext> roomInfoManagerProvider,
      javax.inject.Provider<MicFsmManager> speechDataProvider,
      javax.inject.Provider<EventSink> viewEventBusProvider) {
    this.roomInfoManagerProvider = roomInfoManagerProvider;
    this.speechDataProvider = speechDataProvider;
    this.viewEventBusProvider = viewEventBusProvider;
  }

  @Override
  public SpeechViewModel get() {
    // A reported patch result short-circuits the method. Without one, the view model is built from
    // the providers below.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2565);
    if (result.isSupported) {
      return (SpeechViewModel) result.result;
    }

    // The argument order is room context, mic state manager, then event sink, matching the
    // SpeechViewModel constructor. Each call resolves all three providers again.
    return newSpeechViewModel(roomInfoManagerProvider.get(), speechDataProvider.get(), viewEventBusProvider.get());
  }

  public static SpeechViewModelFactory create(
      javax.inject.Provider<RoomContext> roomInfoManagerProvider,
      javax.inject.Provider<MicFsmManager> speechDataProvider,
      javax.inject.Provider<EventSink> viewEventBusProvider) {
    // A static method has no instance, so null is passed as the hook's target.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomInfoManagerProvider, speechDataProvider, viewEventBusProvider}, null, changeQuickRedirect, true, 2566);
    if (result.isSupported) {
      return (SpeechViewModelFactory) result.result;
    }

    return new SpeechViewModelFactory(roomInfoManagerProvider, speechDataProvider, viewEventBusProvider);
  }

  /**
   * Builds a fully configured SpeechViewModel, since this type needs no field injection after
   * construction.
   */
  public static SpeechViewModel newSpeechViewModel(RoomContext roomInfoManager,
      MicFsmManager speechData, EventSink viewEventBus) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomInfoManager, speechData, viewEventBus}, null, changeQuickRedirect, true, 2567);
    if (result.isSupported) {
      return (SpeechViewModel) result.result;
    }

    return new SpeechViewModel(roomInfoManager, speechData, viewEventBus);
  }
}
