/*
 * Pairs a log message with the player instance it concerns.
 */
package com.edu.classroom.classvideo

import com.edu.classroom.base.player.PlayerApi

data class LogInfo(
    val msg: String,
    val player: PlayerApi
)
