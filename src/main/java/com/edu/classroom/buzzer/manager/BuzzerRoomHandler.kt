/*
 * RoomController for buzzer handling that adds only an empty companion object.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.room.RoomController

interface BuzzerRoomHandler : RoomController {

  companion object {}
}
