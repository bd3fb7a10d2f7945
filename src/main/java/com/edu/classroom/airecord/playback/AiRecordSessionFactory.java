/*
 * Dagger factory for TeacherVideoSync. get() resolves a ClassroomPlayer and an ElapsedTimer and
 * passes both to newAiRecordSession, which calls the constructor; no field injection follows.
 * create() wraps the two providers. Each public method first calls the Robust PatchProxy hook and
 * returns its result when isSupported is set.
 */
package com.edu.classroom.airecord.playback;

import com.edu.classroom.airecord.monitor.ElapsedTimer;
import com.edu.classroom.playback.ClassroomPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class AiRecordSessionFactory implements Factory {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final javax.inject.Provider<ClassroomPlayer> playbackControllerProvider;

  private final javax.inject.Provider<ElapsedTimer> configProvider;

  public AiRecordSessionFactory(javax.inject.Provider<ClassroomPlayer> playbackControllerProvider,
      javax.inject.Provider<ElapsedTimer> configProvider) {
    this.playbackControllerProvider = playbackControllerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public TeacherVideoSync get() {
    // Patched result, if any, replaces construction entirely.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2646);
    if (result.isSupported) {
      return (TeacherVideoSync) result.result;
    }

    // The player comes first and the timer second, matching the constructor; both providers are
    // resolved again on each call.
    return newAiRecordSession(playbackControllerProvider.get(), configProvider.get());
  }

  public static AiRecordSessionFactory create(
      javax.inject.Provider<ClassroomPlayer> playbackControllerProvider,
      javax.inject.Provider<ElapsedTimer> configProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{playbackControllerProvider, configProvider}, null, changeQuickRedirect, true, 2647);
    if (result.isSupported) {
      return (AiRecordSessionFactory) result.result;
    }

    return new AiRecordSessionFactory(playbackControllerProvider, configProvider);
  }

  /**
   * Builds a complete TeacherVideoSync from its two arguments, which are passed through unchecked.
   */
  public static TeacherVideoSync newAiRecordSession(ClassroomPlayer playbackController,
      ElapsedTimer config) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{playbackController, config}, null, changeQuickRedirect, true, 2648);
    if (result.isSupported) {
      return (TeacherVideoSync) result.result;
    }

    return new TeacherVideoSync(playbackController, config);
  }
}
