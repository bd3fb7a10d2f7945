// The stage API of the classroom server stand-in: a student's answer to the teacher's private chat
// (/classroom/stage/v1/private_chat/). Each answer is kept by room; an answer to a private chat the
// room's state machine holds open moves it on, as the teacher's side would: accepted to in progress,
// refused to closed.
package stubs.server

import edu.drariza.common.ErrNo
import edu.drariza.common.FsmField
import edu.drariza.stage.PrivateChatAction
import edu.drariza.stage.PrivateChatRequest
import edu.drariza.stage.PrivateChatResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object StageApi {
    /** The private chat answers of each room, in order. */
    private val answers = ConcurrentHashMap<String, CopyOnWriteArrayList<PrivateChatAction>>()

    fun answers(roomId: String): List<PrivateChatAction> = answers[roomId].orEmpty()

    fun install() {
        answers.clear()
        AppServer.route("/classroom/stage/v1/private_chat/") { request ->
            val answer = PrivateChatRequest.ADAPTER.decode(request.body)
            answers.getOrPut(answer.room_id.orEmpty()) { CopyOnWriteArrayList() }.add(answer.action)
            val room = ClassroomApi.room(answer.room_id.orEmpty())
            val chat = room.fsm.private_chat
            if (chat?.status == FsmField.FieldStatus.PrivateChatOpen) {
                val status = if (answer.action == PrivateChatAction.PrivateChatActionAccept) {
                    FsmField.FieldStatus.PrivateChatInProcess
                } else {
                    FsmField.FieldStatus.PrivateChatClose
                }
                val seq = (room.fsm.seq_id ?: 0L) + 1
                ClassroomApi.updateFsm(
                    room.id,
                    room.fsm.newBuilder().seq_id(seq).private_chat(chat.newBuilder().status(status).seq_id(seq).build()).build()
                )
            }
            AppServer.Response.bytes(PrivateChatResponse.Builder().err_no(ErrNo.SUCCESS).build().encode())
        }
    }
}
