package com.edu.classroom.playback

/** A [PlaybackListener] to subclass, overriding only the events wanted. */
open class PlaybackListenerAdapter : PlaybackListener
