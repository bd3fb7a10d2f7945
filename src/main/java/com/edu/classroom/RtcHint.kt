/*
 * Labels a user stream by which media it pulls.
 */
package com.edu.classroom

import com.edu.classroom.rtc.api.UserStream

/**
 * Audio and video pulled gives "AV"; only video gives "V".
 */
fun UserStream.toHint() = "${if (pullAudio) "A" else ""}${if (pullVideo) "V" else ""}"
