/*
 * Pairs FSM media data with a player field status, which may be null.
 */
package com.edu.classroom.classvideo.api

import edu.drariza.common.FsmField

data class VideoInfo(val videoData: FSMMediaData, val playerStatus: FsmField.FieldStatus?)
