/*
 * Writes the ClassroomPlayer into AiRecordVideoController's package-visible syncVideoManager
 * field; AiRecordManagerFactory.get() calls it right after construction.
 */
package com.edu.classroom.airecord;

import com.edu.classroom.playback.ClassroomPlayer;

public final class AiRecordManagerInjector {
  public static void injectSyncVideoManager(AiRecordVideoController instance,
      ClassroomPlayer syncVideoManager) {
    instance.syncVideoManager = syncVideoManager;
  }
}
