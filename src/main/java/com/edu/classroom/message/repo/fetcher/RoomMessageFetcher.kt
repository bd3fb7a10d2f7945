/*
 * Reads a user's last-play records for a room between start and end from the local database. It
 * converts each record to a ClassroomMessage and wraps the list in a MessageBlock tagged with the
 * same range.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.db.dao.LastPlayRecordDao
import io.reactivex.Single
import javax.inject.Inject

class RoomMessageFetcher @Inject constructor(private val dao: LastPlayRecordDao) {

    /**
     * 从数据库读取 start 到 end 之间的房间消息.
     */
    fun fetchMessages(roomId: String, userId: String, start: Long, end: Long): Single<MessageBlock> {
        MessageLog.i("fetch room message: start=$start end=$end")
        // fromCallable defers the query until subscription, so it runs on the caller's chosen
        // scheduler.
        return Single.fromCallable {
            dao.queryLastPlayRecordsInRange(roomId, userId, start, end)
        }
            .map { messages ->
                messages.map { it.toClassroomMessage() }
            }
            .map { converted ->
                MessageBlock(converted, start, end)
            }
    }
}
