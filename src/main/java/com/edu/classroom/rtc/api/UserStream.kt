/*
 * Records, per uid, whether that user's audio and video are pulled.
 */
package com.edu.classroom.rtc.api

data class UserStream(val uid: String, var pullAudio: Boolean, var pullVideo: Boolean)
