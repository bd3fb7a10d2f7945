/*
 * Room lifecycle states, each tagged with a fixed code from 0 to 5.
 */
package com.edu.classroom.room.module

sealed class CloseState(val code: Int) {
    /**
     * 初始化状态
     */
    object Idle : CloseState(0)

    /**
     * 准备加载状态
     */
    object Loading : CloseState(1)

    /**
     * 准备完成状态
     */
    object Ready : CloseState(2)

    /**
     * 上课状态
     */
    object Playing : CloseState(3)

    /**
     * 下课状态
     */
    object Ended : CloseState(4)

    /**
     * 下课状态，退出页面
     */
    data class Close(val reason: CloseType, val info: CloseInfo?) :
        CloseState(5)

}
