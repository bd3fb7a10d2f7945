package com.edu.classroom.envelope.playback

/** Injects the envelope screen of a playback; the playback classroom screens implement it. */
interface PlaybackComponent {
    fun inject(fragment: EnvelopePlaybackFragment)
}
