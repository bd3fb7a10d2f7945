package com.edu.classroom.im.chatstate

import com.edu.classroom.message.fsm.DecodedField
import edu.drariza.common.FsmField

/**
 * Chat状态的field的解析结果
 *
 */
data class ChatFieldData(
    val status: FsmField.FieldStatus
) : DecodedField
