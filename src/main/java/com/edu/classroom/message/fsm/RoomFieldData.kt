package com.edu.classroom.message.fsm

import edu.drariza.common.Fsm

// 消息状态机数据，如果有新的字段需要监听也放到这个 data 类中
data class RoomFieldData(val status: Fsm.RoomStatus) : DecodedField
