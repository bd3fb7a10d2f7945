// Stand-in for the classroom's courseware player service (/classroom/courseware/player/v1): the
// media (videos, audios) bound to each room, listed by media type. State in memory, set up by the
// teacher's side through putMedia.
package stubs.server

import com.squareup.wire.Message
import edu.drariza.classvideo.GetMediaDataByMediaTypeRequest
import edu.drariza.classvideo.GetMediaDataByMediaTypeResponse
import edu.drariza.classvideo.GetRoomPlayerDataRequest
import edu.drariza.classvideo.GetRoomPlayerDataResponse
import edu.drariza.classvideo.Media
import edu.drariza.classvideo.MediaList
import edu.drariza.classvideo.MediaType
import edu.drariza.common.ErrNo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ClassVideoApi {
    private const val BASE = "/classroom/courseware/player/v1/"

    /** Each room's media, by media type. */
    private val rooms = ConcurrentHashMap<String, ConcurrentHashMap<MediaType, CopyOnWriteArrayList<Media>>>()

    fun putMedia(roomId: String, type: MediaType, media: Media) {
        rooms.getOrPut(roomId) { ConcurrentHashMap() }.getOrPut(type) { CopyOnWriteArrayList() }.add(media)
    }

    fun reset() = rooms.clear()

    fun install() {
        AppServer.route(BASE + "get_media_list_by_type") { request ->
            val ask = GetMediaDataByMediaTypeRequest.ADAPTER.decode(request.body)
            val media = rooms[ask.room_id.orEmpty()].orEmpty()
            val map = ask.media_type.associate { it.value to MediaList.Builder().media_list(media[it].orEmpty()).build() }
            proto(GetMediaDataByMediaTypeResponse.Builder().err_no(ErrNo.SUCCESS).media_map(map).build())
        }
        AppServer.route(BASE + "room_player_data") { request ->
            val ask = GetRoomPlayerDataRequest.ADAPTER.decode(request.body)
            val media = rooms[ask.room_id.orEmpty()].orEmpty().values.flatten()
            proto(GetRoomPlayerDataResponse.Builder().media_list(media).build())
        }
    }

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())
}
