package com.edu.classroom.playback

/**
 * A listener of the classroom's playback that the parts register through PlaybackListenerRegistry.
 */
interface PlaybackListener2
