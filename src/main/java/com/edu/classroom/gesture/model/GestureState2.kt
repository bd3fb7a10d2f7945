/*
 * Holds the mutable state of one gesture session: the user, connection status, config, FSM and
 * banner data, state code, timeline, active flag and gesture type. Every field is nullable or has
 * a default, so a new instance can be used at once.
 */
package com.edu.classroom.gesture.model

import edu.drariza.common.GestureType
import edu.drariza.gesture.GestureBannerInfo
import edu.drariza.gesture.GestureFsmData

class GestureState2 {
    /**
     * 当前所对应的 UserInfo
     */
    var userInfo: RoomUserInfo? = null

    /**
     * 当前网络连接是否已经建立
     */
    var isConnected: Boolean = false

    /**
     * 当前动作相关的配置
     */
    var gestureConfig: GestureConfigHolder? = null

    /**
     * 当前动作相关的 FSM 数据
     */
    var fsmData: GestureFsmData? = null

    /**
     * Banner 相关数据
     */
    var bannerInfo: GestureBannerInfo? = null

    /**
     * 当前的状态码
     */
    var stateCode: StateCode = StateCode.ON_OFF

    /**
     * 当前时间线记录
     */
    var timeline: GestureTimeline = GestureTimeline()

    /**
     * 当前是否激活
     */
    var isActive: Boolean = false

    var gestureType: GestureType? = null

    /**
     * Returns a new state with a fresh RoomUserInfo built from the same three fields; every other
     * field keeps its default value.
     */
    fun copy(): GestureState2 {
        val state = GestureState2()
        state.userInfo = userInfo?.let {
            RoomUserInfo(
                it.roomId,
                it.username,
                it.classname
            )
        }
        return state
    }
}
