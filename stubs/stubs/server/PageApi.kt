// Stand-in for the classroom's courseware page service (/classroom/courseware/page/v1): a room's
// coursewares and their pages, each page's interactive status (with its sequence number) and the
// interactive events students submit, and the courseware files (page images, PDFs) served by name. State in memory, set up by the teacher's side through
// putCourseware.
package stubs.server

import com.squareup.wire.Message
import edu.drariza.page.Courseware
import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.GetInteractiveStatusResponse
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.MGetPageRequest
import edu.drariza.page.MGetPageResponse
import edu.drariza.page.SubmitInteractiveEventRequest
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusRequest
import edu.drariza.page.UpdateInteractiveStatusResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object PageApi {
    private const val BASE = "/classroom/courseware/page/v1/"

    /** A room's coursewares, the one shown first, and the pages' interactive state. */
    class Room {
        val coursewares = CopyOnWriteArrayList<Courseware>()
        @Volatile
        var defaultCoursewareId: String? = null
        val statuses = ConcurrentHashMap<String, InteractiveStatusInfo>()
        val events = CopyOnWriteArrayList<InteractiveEvent>()
        val seq = AtomicLong()
    }

    private val rooms = ConcurrentHashMap<String, Room>()

    fun room(id: String): Room = rooms.getOrPut(id) { Room() }

    /** Adds a courseware to the room; the first one added is the default. */
    fun putCourseware(roomId: String, courseware: Courseware) {
        val room = room(roomId)
        room.coursewares.removeAll { it.courseware_id == courseware.courseware_id }
        room.coursewares.add(courseware)
        if (room.defaultCoursewareId == null) room.defaultCoursewareId = courseware.courseware_id
    }

    /** The courseware files (page images, PDFs) uploaded, by name; served under FILES. */
    const val FILES = "/classroom/courseware/file/"
    private val files = ConcurrentHashMap<String, ByteArray>()

    /** Uploads a courseware file and answers the path it is served at. */
    fun putFile(name: String, content: ByteArray): String {
        files[name] = content
        return FILES + name
    }

    fun reset() {
        rooms.clear()
        files.clear()
    }

    fun install() {
        AppServer.route(FILES) { request ->
            files[request.path.removePrefix(FILES)]?.let { AppServer.Response.bytes(it, "application/octet-stream") }
                ?: AppServer.Response.notFound()
        }
        AppServer.route(BASE + "get_room_courseware/") { request ->
            val room = room(GetRoomCoursewareRequest.ADAPTER.decode(request.body).room_id.orEmpty())
            proto(
                GetRoomCoursewareResponse.Builder()
                    .courseware_list(room.coursewares.toList())
                    .default_courseware_id(room.defaultCoursewareId)
                    .build()
            )
        }
        AppServer.route(BASE + "m_get_page/") { request ->
            val ask = MGetPageRequest.ADAPTER.decode(request.body)
            val pages = room(ask.room_id.orEmpty()).coursewares
                .filter { it.courseware_id == ask.courseware_id }
                .flatMap { it.page_list }
                .filter { it.page_id in ask.page_id_list }
            proto(MGetPageResponse.Builder().page_map(pages.associateBy { it.page_id }).build())
        }
        AppServer.route(BASE + "get_interactive_status/") { request ->
            val ask = GetInteractiveStatusRequest.ADAPTER.decode(request.body)
            val status = ask.room_id.asSequence().mapNotNull { rooms[it]?.statuses?.get(ask.page_id) }.firstOrNull()
            proto(GetInteractiveStatusResponse.Builder().status(status).seq_id(status?.seq_id ?: 0L).build())
        }
        AppServer.route(BASE + "update_interactive_status/") { request ->
            val update = UpdateInteractiveStatusRequest.ADAPTER.decode(request.body)
            val room = room(update.room_id.orEmpty())
            val seq = room.seq.incrementAndGet()
            val status = (update.status ?: InteractiveStatusInfo.Builder().build()).newBuilder()
                .page_id(update.page_id).courseware_id(update.courseware_id).seq_id(seq).build()
            room.statuses[update.page_id.orEmpty()] = status
            proto(UpdateInteractiveStatusResponse.Builder().seq_id(seq).status(status).build())
        }
        AppServer.route(BASE + "submit_interactive_event/") { request ->
            val submit = SubmitInteractiveEventRequest.ADAPTER.decode(request.body)
            submit.event?.let { room(submit.room_id.orEmpty()).events.add(it) }
            proto(SubmitInteractiveEventResponse.Builder().build())
        }
    }

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())
}
