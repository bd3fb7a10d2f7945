package com.edu.classroom.room.repo

import edu.drariza.common.ClientType
import com.edu.classroom.room.module.RoomBaseInfo
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Enters a room, emitting its room info or an error if entering fails, and exits it.
 */
interface RoomRepo {
    fun enterRoom(roomId: String, clientType: ClientType?): Single<RoomBaseInfo>
    fun exitRoom(roomId: String, clientType: ClientType?): Completable

}
