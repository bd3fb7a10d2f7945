/*
 * Room controller that exposes an optional retry callback and shows messages.
 */
package com.edu.daliai.middle.airoom.core

interface AiRoomRetryView : RoomController {

    fun getRetryAction(): (() -> Unit)?

    fun showMessage(message: String?)
}
