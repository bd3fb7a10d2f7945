package com.edu.daliai.middle.airoom.core.room

/**
 * 状态监听
 */
interface RoomStateListener {

}
