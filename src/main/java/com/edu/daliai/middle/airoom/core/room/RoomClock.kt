/*
 * Holds one mutable timestamp, which stays -1 until something assigns it.
 */
package com.edu.daliai.middle.airoom.core.room

/**
 * 同步时钟
 */
class RoomClock {

    var timestamp = -1L
}
