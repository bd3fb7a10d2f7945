package com.edu.classroom.message.repo.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.MsgParseException
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.message.repo.cache.FetcherMessageCache
import com.edu.classroom.message.repo.db.dao.LastPlayRecordDao
import com.edu.classroom.message.repo.db.entity.MessageEntity
import com.edu.classroom.message.repo.db.entity.PlaybackInfoEntity
import com.edu.classroom.message.repo.fetcher.ChatMessageFetcher
import com.edu.classroom.message.repo.fetcher.PlaybackMessageFetcher
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher
import com.edu.classroom.message.repo.fetcher.toClassroomMessage
import com.squareup.wire.ProtoReader
import edu.drariza.channel.ChannelMessage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okio.buffer
import okio.source
import java.io.InputStream
import java.net.ProtocolException
import java.util.concurrent.PriorityBlockingQueue
import javax.inject.Inject
import javax.inject.Named

/**
 * The playback's messages: the room's message dump is stored in the message table for this room and
 * user and read back by video time; chat messages come from the chat blocks through their cache.
 */
class PlaybackMessageDataSource @Inject constructor(
    @param:Named("roomId") private val roomId: String,
    @param:Named("userId") private val userId: String,
    private val retrofit: ServiceProvider,
    private val dumpFetcher: PlaybackMessageFetcher,
    private val roomFetcher: RoomMessageFetcher,
    private val dao: LastPlayRecordDao
) : MessageDataSource {

    private val loading = MutableLiveData(false)
    private var chatCache: FetcherMessageCache? = null
    private var chatStarted = false
    private var chatEnd = 0L

    override fun observeLoading(): LiveData<Boolean> = loading

    /** Stores the messages of the dump at [blockUrl] in place of the room's earlier ones. */
    override fun insertMessage(entity: PlaybackInfoEntity, blockUrl: String): Completable {
        if (blockUrl.isEmpty()) return Completable.complete()
        return dumpFetcher.fetchRoomMessageStream(blockUrl)
            .doOnSubscribe { loading.postValue(true) }
            .map { decodeDump(it) }
            .doOnSuccess { messages ->
                dao.deleteByRoomId(roomId)
                dao.insertLastPlayRecords(messages.map { it.toEntity() })
                MessageLog.i("playback room messages stored: count=${messages.size}")
            }
            .doFinally { loading.postValue(false) }
            .ignoreElement()
    }

    /** Takes the messages of the dump at [blockUrl] (the user's own dump) out of the stored ones. */
    override fun deleteMessage(entity: PlaybackInfoEntity, blockUrl: String): Completable {
        if (blockUrl.isEmpty()) return Completable.complete()
        return dumpFetcher.fetchRoomMessageStream(blockUrl)
            .map { decodeDump(it) }
            .doOnSuccess { messages -> dao.deleteMessages(messages.map { it.toEntity() }) }
            .ignoreElement()
    }

    override fun loadMessagesFrom(from: Long): Single<List<ChannelMessage2>> =
        Single.fromCallable { dao.queryLastPlayRecords(roomId, userId, from, PAGE_SIZE) }
            .subscribeOn(Schedulers.io())
            .map { rows -> rows.map<MessageEntity, ChannelMessage2> { it.toClassroomMessage() } }

    override fun loadMessagesBetween(from: Long, to: Long): Single<List<ChannelMessage2>> =
        roomFetcher.fetchMessages(roomId, userId, from, to)
            .subscribeOn(Schedulers.io())
            .map { block -> (block.messages + chatBetween(from, to)).sortedBy { it.timestamp } }

    override fun saveBlocks(blocks: List<ChatInfoBlock>) {
        chatCache?.close()
        chatCache = FetcherMessageCache(ChatMessageFetcher(retrofit, blocks), PriorityBlockingQueue(16, compareBy { it.timestamp }))
        chatStarted = false
    }

    /** Drops the chat messages queued so far; the next load fetches from its own start. */
    override fun clearMessages(): Completable = Completable.fromAction {
        chatCache?.close()
        chatStarted = false
    }

    /** The chat messages sent in [from, to), fetched window by window as the playback moves on. */
    @Synchronized
    private fun chatBetween(from: Long, to: Long): List<ChannelMessage2> {
        val cache = chatCache ?: return emptyList()
        if (!chatStarted || from < chatEnd) {
            cache.restart(from)
            chatStarted = true
        }
        chatEnd = to
        val messages = mutableListOf<ChannelMessage2>()
        while (true) {
            val next = cache.peekMessage() ?: break
            if (next.timestamp >= to) break
            cache.pollMessage()
            if (next.timestamp >= from) messages.add(next)
        }
        return messages
    }

    private fun ChannelMessage.toEntity() =
        MessageEntity(msg_id.toLong(), msg_type, send_timestamp, roomId, payload.toByteArray(), userId)

    /** A dump is one enclosing message whose every field is a ChannelMessage, in send order. */
    private fun decodeDump(stream: InputStream): List<ChannelMessage> {
        val messages = mutableListOf<ChannelMessage>()
        try {
            stream.use {
                val reader = ProtoReader(it.source().buffer())
                val token = reader.beginMessage()
                while (reader.nextTag() != -1) {
                    messages.add(ChannelMessage.ADAPTER.decode(reader))
                }
                reader.endMessageAndGetUnknownFields(token)
            }
        } catch (e: ProtocolException) {
            throw MsgParseException(e)
        } catch (e: java.io.IOException) {
            throw MsgFetchException(e)
        }
        return messages
    }

    companion object {
        private const val PAGE_SIZE = 200
    }
}
