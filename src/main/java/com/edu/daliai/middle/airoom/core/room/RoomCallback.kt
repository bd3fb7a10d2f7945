package com.edu.daliai.middle.airoom.core.room

/**
 * 房间生命周期回调
 */
interface RoomCallback {

}
