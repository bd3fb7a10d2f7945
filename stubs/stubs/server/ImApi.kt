// Stand-in for the classroom's chat service (/classroom/chat/v1): a posted message becomes a chat
// item of its sender, kept in the room and sent to the room's channel as a "chat" message; banned
// users are refused; quick words and the chat wall answer from the room's state. State in memory.
package stubs.server

import com.squareup.wire.Message
import edu.drariza.chat.ChatBanStatus
import edu.drariza.chat.ChatChannelMessage
import edu.drariza.chat.ChatItem
import edu.drariza.chat.GetQuickWordListRequest
import edu.drariza.chat.GetQuickWordListResponse
import edu.drariza.chat.GetUserBanStatusRequest
import edu.drariza.chat.GetUserBanStatusResponse
import edu.drariza.chat.GetWallChatListRequest
import edu.drariza.chat.GetWallChatListResponse
import edu.drariza.chat.PostMessageRequest
import edu.drariza.chat.PostMessageResponse
import edu.drariza.chat.QuickWord
import edu.drariza.chat.WallChatList
import edu.drariza.common.ErrNo
import edu.drariza.common.UserRoomRole
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object ImApi {
    private const val BASE = "/classroom/chat/v1/"

    /** A room's chat: the items posted, the banned users, its quick words and wall items. */
    class Room {
        val items = CopyOnWriteArrayList<ChatItem>()
        val banned: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val quickWords = CopyOnWriteArrayList<QuickWord>()
        val wall = CopyOnWriteArrayList<ChatItem>()
    }

    private val rooms = ConcurrentHashMap<String, Room>()
    private val nextMsgId = AtomicLong(1)

    fun room(id: String): Room = rooms.getOrPut(id) { Room() }

    fun reset() = rooms.clear()

    /** Sends chat items to the room's channel, as the server does for every message posted. */
    fun broadcast(roomId: String, items: List<ChatItem>) {
        room(roomId).items.addAll(items)
        ClassroomApi.push(roomId, "chat", ChatChannelMessage.Builder().chat_data(items).build())
    }

    fun install() {
        AppServer.route(BASE + "post_message/") { request ->
            val post = PostMessageRequest.ADAPTER.decode(request.body)
            val roomId = post.room_id.orEmpty()
            val user = ClassroomApi.user(request)
            if (user in room(roomId).banned) {
                return@route proto(PostMessageResponse.Builder().err_no(ErrNo.CHAT_USER_BANNED).err_tips("banned").build())
            }
            val item = ChatItem.Builder()
                .msg_id("m" + nextMsgId.getAndIncrement())
                // The sender named by its account id: the stand-in keeps no profiles
                .user_info(ChatItem.ChatUserInfo.Builder().user_id(user).user_name(user).user_role(UserRoomRole.UserRoomRoleStudent).build())
                .content(post.content)
                // The chat rows read the rich text (its @ placeholders) of every item
                .rich_text_info(ChatItem.RichTextInfo.Builder().build())
                .chat_type(ChatItem.ChatType.ChatTypeUser)
                .build()
            broadcast(roomId, listOf(item))
            // No tips on success: the chat shows any tips the answer carries
            proto(PostMessageResponse.Builder().err_no(ErrNo.SUCCESS).chat_item(item).build())
        }
        AppServer.route(BASE + "get_user_ban_status/") { request ->
            val ask = GetUserBanStatusRequest.ADAPTER.decode(request.body)
            val banned = ClassroomApi.user(request) in room(ask.room_id.orEmpty()).banned
            proto(
                GetUserBanStatusResponse.Builder()
                    .user_status(if (banned) ChatBanStatus.ChatBanStatus_Banned else ChatBanStatus.ChatBanStatusUnknown)
                    .group_status(ChatBanStatus.ChatBanStatusUnknown)
                    .build()
            )
        }
        AppServer.route(BASE + "get_quick_word_list/") { request ->
            val ask = GetQuickWordListRequest.ADAPTER.decode(request.body)
            proto(GetQuickWordListResponse.Builder().quick_word_list(room(ask.room_id.orEmpty()).quickWords.toList()).build())
        }
        AppServer.route(BASE + "get_wall_chat_list/") { request ->
            val ask = GetWallChatListRequest.ADAPTER.decode(request.body)
            val wall = WallChatList.Builder().chat_items(room(ask.room_id.orEmpty()).wall.toList()).build()
            proto(GetWallChatListResponse.Builder().wall_chat_list(wall).build())
        }
    }

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())
}
