/*
 * Extends RoomController with a user-rotate listener setter and callbacks for entering and leaving
 * the class stage.
 */
package com.edu.classroom

import com.edu.classroom.room.RoomController

interface StageListener : RoomController {

    fun setUserRotateListener(listener: UserRotateListener)

    /**
     * 进入上课状态
     */
    fun onEnterStage()

    /**
     * 退出上课状态
     */
    fun onExitStage()
}
