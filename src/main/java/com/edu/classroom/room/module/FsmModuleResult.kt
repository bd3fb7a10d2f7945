package com.edu.classroom.room.module

import edu.drariza.common.ChannelConfig
import edu.drariza.common.Fsm
import edu.drariza.common.UserState

/** An entered room's result that carries its channel, its state machine and the user's state. */
interface FsmModuleResult : RoomBaseInfo {
    val channelConfig: ChannelConfig
    val fsm: Fsm
    val userState: UserState?
}
