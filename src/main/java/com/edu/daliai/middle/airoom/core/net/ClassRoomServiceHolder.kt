/*
 * The ClassRoomService proxy is created once, when the object is first accessed, and shared by
 * every user.
 */
package com.edu.daliai.middle.airoom.core.net

import com.edu.daliai.middle.framework.network.NetworkClient

object ClassRoomServiceHolder {

    val service = NetworkClient.instance.create(ClassRoomService::class.java)
}
