package com.edu.classroom.room.repo

import edu.drariza.common.ClientType
import com.edu.classroom.room.module.RoomBaseInfo
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Emits room info for playback, or an error if entering fails.
 */
interface PlaybackRoomRepo {
    fun enterRoom(roomId: String, clientType: ClientType?): Single<RoomBaseInfo>
    fun exitRoom(roomId: String, clientType: ClientType?): Completable

}
