/*
 * A singleton Logger2 built with the name "playback" for playback code.
 */
package com.edu.classroom.playback.log

import com.edu.classroom.base.log.Logger2

object PlaybackLog : Logger2("playback")
