// The link-mic API of the classroom server stand-in: students apply for and cancel a place in a link
// mic's queue (by room and link-mic id) and ask for their place; the queue is its state, in memory.
// The AI room's students answer a tutor's call (/api/room/v1/mic/link/reply): each answer is kept by link-mic id.
package stubs.server

import com.edu.daliai.middle.common.LinkMicReplyType
import com.edu.daliai.middle.linkmic.idl.LinkMicReplyRequest
import com.edu.daliai.middle.linkmic.idl.LinkMicReplyResponse
import com.squareup.wire.Message
import edu.drariza.stage.ApplyLinkMicRequest
import edu.drariza.stage.ApplyLinkMicResponse
import edu.drariza.stage.GetApplicantMicInfoRequest
import edu.drariza.stage.GetApplicantMicInfoResponse
import edu.drariza.stage.UnapplyLinkMicRequest
import edu.drariza.stage.UnapplyLinkMicResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object LinkMicApi {
    /** The applicants of each "room:link mic" queue, in order of applying. */
    private val queues = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()

    /** The answers to each AI-room link-mic call, in order. */
    private val replies = ConcurrentHashMap<String, CopyOnWriteArrayList<LinkMicReplyType>>()

    fun applicants(roomId: String, micId: String): List<String> = queues["$roomId:$micId"].orEmpty()

    fun replies(micId: String): List<LinkMicReplyType> = replies[micId].orEmpty()

    fun install() {
        queues.clear()
        replies.clear()
        AppServer.route("/api/room/v1/mic/link/reply") { request ->
            val reply = LinkMicReplyRequest.ADAPTER.decode(request.body)
            replies.getOrPut(reply.link_mic_id.orEmpty()) { CopyOnWriteArrayList() }.add(reply.link_mic_reply)
            AppServer.Response.bytes(LinkMicReplyResponse.ADAPTER.encode(LinkMicReplyResponse.Builder().setErrNo(0).build()))
        }
        AppServer.route("/classroom/media/link_mic/v1/apply/") { request ->
            val apply = ApplyLinkMicRequest.ADAPTER.decode(request.body)
            val queue = queues.getOrPut("${apply.room_id}:${apply.link_mic_id}") { CopyOnWriteArrayList() }
            queue.addIfAbsent(ClassroomApi.user(request))
            proto(ApplyLinkMicResponse.Builder().err_no(0).err_tips("").build())
        }
        AppServer.route("/classroom/media/link_mic/v1/unapply/") { request ->
            val cancel = UnapplyLinkMicRequest.ADAPTER.decode(request.body)
            queues["${cancel.room_id}:${cancel.link_mic_id}"]?.remove(ClassroomApi.user(request))
            proto(UnapplyLinkMicResponse.Builder().err_no(0).err_tips("").build())
        }
        AppServer.route("/classroom/media/link_mic/v1/get_applicant_mic_info/") { request ->
            val ask = GetApplicantMicInfoRequest.ADAPTER.decode(request.body)
            val queue = applicants(ask.room_id, ask.link_mic_id)
            proto(
                GetApplicantMicInfoResponse.Builder().err_no(0).err_tips("")
                    .serial_number(queue.indexOf(ClassroomApi.user(request)) + 1)
                    .applicant_count(queue.size).build()
            )
        }
    }

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())
}
