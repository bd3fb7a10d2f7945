/*
 * Declares storage for playback messages: writes and deletes keyed by block url, loads by time,
 * block lists and a loading flag.
 */
package com.edu.classroom.message.repo.datasource

import androidx.lifecycle.LiveData
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.message.repo.db.entity.PlaybackInfoEntity
import io.reactivex.Completable
import io.reactivex.Single

interface MessageDataSource {

    fun observeLoading(): LiveData<Boolean>

    fun insertMessage(entity:PlaybackInfoEntity, blockUrl: String):Completable

    fun loadMessagesFrom(from: Long): Single<List<ChannelMessage2>>

    fun loadMessagesBetween(from: Long, to: Long): Single<List<ChannelMessage2>>

    fun deleteMessage(entity:PlaybackInfoEntity, blockUrl: String):Completable

    /**
     * Unlike the other writes this returns nothing, so callers cannot wait for it or see its
     * errors.
     */
    fun saveBlocks(blocks: List<ChatInfoBlock>)

    fun clearMessages(): Completable
}
