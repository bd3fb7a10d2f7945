/*
 * Dagger factory whose get() returns an AiRecordVideoController. It builds the controller from a
 * Context, an ElapsedTimer and a VideoMonitor, then has AiRecordManagerInjector set its
 * syncVideoManager from the ClassroomPlayer provider. The controller therefore exists briefly
 * without its player, and newAiRecordManager alone never sets it. create() wraps the four
 * providers, and all public methods first defer to the Robust PatchProxy hook when it reports a
 * result.
 */
package com.edu.classroom.airecord;

import android.content.Context;

import com.edu.classroom.airecord.monitor.ElapsedTimer;
import com.edu.classroom.monitor.VideoMonitor;
import com.edu.classroom.playback.ClassroomPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class AiRecordManagerFactory implements Factory {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ElapsedTimer> configProvider;

  private final javax.inject.Provider<VideoMonitor> audioEngineProvider;

  /**
   * Used only after construction, for field injection; it is never passed to the constructor.
   */
  private final javax.inject.Provider<ClassroomPlayer> playbackControllerProvider;

  public AiRecordManagerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ElapsedTimer> configProvider,
      javax.inject.Provider<VideoMonitor> audioEngineProvider,
      javax.inject.Provider<ClassroomPlayer> playbackControllerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.audioEngineProvider = audioEngineProvider;
    this.playbackControllerProvider = playbackControllerProvider;
  }

  @Override
  public AiRecordVideoController get() {
    // A reported patch result is cast and returned in place of building a controller.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2624);
    if (result.isSupported) {
      return (AiRecordVideoController) result.result;
    }

    // The context, timer and monitor are resolved afresh from their providers on every get().
    AiRecordVideoController obj = newAiRecordManager(contextProvider.get(), configProvider.get(), audioEngineProvider.get());
    // Injection happens after the constructor returns, so the constructor cannot see a player set
    // by this factory.
    AiRecordManagerInjector.injectSyncVideoManager(obj, playbackControllerProvider.get());
    return obj;
  }

  public static AiRecordManagerFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ElapsedTimer> configProvider,
      javax.inject.Provider<VideoMonitor> audioEngineProvider,
      javax.inject.Provider<ClassroomPlayer> playbackControllerProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{contextProvider, configProvider, audioEngineProvider, playbackControllerProvider}, null, changeQuickRedirect, true, 2625);
    if (result.isSupported) {
      return (AiRecordManagerFactory) result.result;
    }

    return new AiRecordManagerFactory(contextProvider, configProvider, audioEngineProvider, playbackControllerProvider);
  }

  /**
   * Returns a controller whose syncVideoManager is not set here; direct callers must call
   * AiRecordManagerInjector.injectSyncVideoManager themselves.
   */
  public static AiRecordVideoController newAiRecordManager(Context context, ElapsedTimer config,
      VideoMonitor audioEngine) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, config, audioEngine}, null, changeQuickRedirect, true, 2626);
    if (result.isSupported) {
      return (AiRecordVideoController) result.result;
    }

    return new AiRecordVideoController(context, config, audioEngine);
  }
}
