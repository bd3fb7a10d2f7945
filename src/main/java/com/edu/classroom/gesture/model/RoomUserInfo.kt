/*
 * Holds the room id, username and class name of the session user.
 */
package com.edu.classroom.gesture.model

class RoomUserInfo(val roomId: String, val username: String, val classname: String)
