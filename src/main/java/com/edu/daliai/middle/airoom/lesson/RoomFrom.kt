/*
 * Where a room was opened from, each with a string code.
 */
package com.edu.daliai.middle.airoom.lesson

enum class RoomFrom(val value: String) {
    OtherRoom("2"),
    NewOpen("1");
}
