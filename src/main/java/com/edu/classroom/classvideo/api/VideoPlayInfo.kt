/*
 * Pairs player field status with media status, defaulting to PlayerOff and Status_Unknown when
 * either is omitted.
 */
package com.edu.classroom.classvideo.api

import edu.drariza.classvideo.MediaStatus
import edu.drariza.common.FsmField

data class VideoPlayInfo(val playerStatus: FsmField.FieldStatus = FsmField.FieldStatus.PlayerOff,val mVideoStatus: MediaStatus = MediaStatus.Status_Unknown)
