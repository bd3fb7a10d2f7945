/*
 * Reads recorded room messages from a local play-record DAO, always scoped to the injected room
 * id. Every query maps the returned rows to channel messages. fetchValue also looks up a decoder
 * by message type in the injected map and decodes the one record the DAO returns.
 */
package com.edu.classroom.message

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.repo.db.dao.LastPlayRecordDao
import com.edu.classroom.message.repo.fetcher.toClassroomMessage
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoomMessageRepository @Inject constructor(@Named("roomId") private val roomId: String,
                                                private val dao: LastPlayRecordDao,
                                                private val decoders: Map<String, @JvmSuppressWildcards MessageDecoder<*>>) : MessageSource {
    /**
     * Returns null when the DAO finds no record or when no decoder is registered for msgType. The
     * query runs on IO and decoding runs on Default, whatever the decoder's own getCoroutineScope
     * returns.
     */
    override suspend fun <T> fetchValue(msgType: String, ts: Long): T? {
        return withContext(Dispatchers.IO) {
            dao.queryLastPlayRecord(roomId, msgType, ts)
        }?.let { entity ->
            decoders[msgType]?.let { decoder ->
                withContext(Dispatchers.Default) {
                    decoder.decode(entity.toClassroomMessage()) as T
                }
            }
        }
    }

    /**
     * Unlike fetchValue, it calls the DAO on the caller's coroutine context without switching
     * dispatcher.
     */
    override suspend fun fetchMessagesPage(msgType: String, ts: Long, page: Int, size: Int): List<ChannelMessage2> {
        return dao.queryLastPlayRecordsPage(roomId, msgType, ts, page, size).map {
            it.toClassroomMessage()
        }
    }

    /**
     * Not suspending, so the query runs on the calling thread.
     */
    override fun getMessagesBefore(msgType: String, ts: Long, count: Int): List<ChannelMessage2> {
        return dao.queryLastPlayRecords(roomId, msgType, ts, count).map { it.toClassroomMessage() }
    }

    /**
     * Also filters by the current user id, which is read from the global config at each call.
     */
    override fun getMessagesInRange(start: Long, end: Long): List<ChannelMessage2> {
        return dao.queryLastPlayRecordsInRange(roomId, ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke(), start, end).map {
            it.toClassroomMessage()
        }
    }
}
