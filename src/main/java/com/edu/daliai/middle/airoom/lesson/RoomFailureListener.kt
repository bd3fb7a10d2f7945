package com.edu.daliai.middle.airoom.lesson

import com.edu.classroom.teach.StateQuery

/**
 * 房间内进房失败监听
 */
interface RoomFailureListener : StateQuery{
    /**
     * 进房失败回调
     */
    fun onRoomFailed(reason: RoomFailedReason)
}
