package com.edu.aperture.private_chat.dispatcher

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.from
import edu.drariza.common.Fsm
import edu.drariza.stage.PrivateChatData
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Follows the "private_chat" field of the classroom's state machine and hands each state of the
 * teacher's private chat to its listener as a message (chat id, status, initiator and target).
 */
@ClassroomScope
class PrivateChatDispatcher @Inject constructor(private val fsmManager: FsmSubscriber) {

    private var listener: ((PrivateChatMessage) -> Unit)? = null
    private var subscription: Disposable? = null

    fun setOnMessageListener(listener: (PrivateChatMessage) -> Unit) {
        this.listener = listener
    }

    fun start() {
        // The decoder stays registered for the room; a second start finds it there.
        runCatching { fsmManager.registerDecoder(FIELD, FieldDecoderImpl()) }
        subscription?.dispose()
        // A state without the field (no private chat yet) reaches the subscriber as null.
        subscription = fsmManager.subscribe(TAG, FIELD) { field: CommonFieldData<PrivateChatData>? ->
            if (field == null) return@subscribe
            val status = from(field.status) ?: return@subscribe
            val data = field.data
            listener?.invoke(
                PrivateChatMessage(
                    data.uniq_id.orEmpty(),
                    status,
                    data.initiator?.user_id.orEmpty(),
                    data.target?.user_id.orEmpty()
                )
            )
        }
    }

    fun stop() {
        subscription?.dispose()
        subscription = null
    }

    private class FieldDecoderImpl : FieldDecoder<CommonFieldRawData, CommonFieldData<PrivateChatData>> {
        override fun toRawData(fsm: Fsm): CommonFieldRawData = CommonFieldRawData(fsm.private_chat)

        override fun decode(data: CommonFieldRawData): CommonFieldData<PrivateChatData> =
            CommonFieldData(PrivateChatData.ADAPTER.decode(data.field.data), data.field.status)
    }

    companion object {
        private const val TAG = "PrivateChatDispatcher"
        const val FIELD = "private_chat"
    }
}
