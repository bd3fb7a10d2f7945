/*
 * Sets a PlaybackMessageManager's syncPlayStatusManager field to the given PlaybackController by
 * direct assignment, replacing any earlier value.
 */
package com.edu.classroom.message;

import com.edu.classroom.playback.PlaybackController;

public final class MessageManagerInjector {
    public static void setSyncPlayStatusManager(PlaybackMessageManager instance, PlaybackController syncPlayStatusManager) {
        instance.syncPlayStatusManager = syncPlayStatusManager;
    }
}
