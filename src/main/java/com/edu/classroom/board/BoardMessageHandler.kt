/*
 * Receives channel messages, keeps only those typed "board", and saves the packets they carry.
 * onMessage pushes each board payload into a subject. A pipeline built in the constructor runs on
 * the I/O scheduler: it decodes the payload into a PacketList, splits it into single packets in
 * order, turns each packet into a BoardEntity tagged with the room id, and writes them through
 * BoardDao in batches of up to 20. onComplete ends the subject, which flushes the last partial
 * batch. Each method first asks PatchProxy for a registered replacement and returns that result if
 * one is supported.
 */
package com.edu.classroom.board

import com.edu.classroom.board.repo.db.dao.BoardDao
import com.edu.classroom.board.repo.db.entity.BoardEntity
import com.edu.classroom.message.MessageHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import edu.drariza.channel.ChannelMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okio.ByteString
import javax.inject.Inject
import javax.inject.Named

internal class BoardMessageHandler @Inject constructor(
    @Named private val roomId: String,
    private val boardDao: BoardDao
) : MessageHandler {

    /**
     * A PublishSubject keeps no backlog, but it is subscribed in init during construction, so it
     * is ready before any onMessage call.
     */
    private val packetSubject = PublishSubject.create<ByteString>()

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Decodes incoming board payloads and stores their packets in the database.
        packetSubject
            .observeOn(Schedulers.io())
            .map(PacketDecoder::decode)
            .map(PacketExtractor::extractPackets)
            .concatMap(PacketFlattener::flatten)
            .map { toEntity(it) }
            .buffer(20)
            .flatMapCompletable(::saveEntities)
            .subscribe()
    }

    private fun toEntity(packet: Packet): BoardEntity {
        val currentPatch = PatchProxy.proxy(arrayOf<Any?>(packet), this, changeQuickRedirect, false, 5308)
        if (currentPatch.isSupported) {
            return (currentPatch.result as BoardEntity)
        }
        // The whole packet is re-encoded into data and stored next to its board, packet and
        // operator ids.
        return BoardEntity(
            roomId = this.roomId,
            boardId = packet.board_id,
            packetId = packet.packet_id,
            operator = packet.operator_id,
            data = Packet.ADAPTER.encode(packet)
        )
    }

    private fun saveEntities(entities: List<BoardEntity>): Completable {
        val currentPatch = PatchProxy.proxy(arrayOf<Any?>(entities), this, changeQuickRedirect, false, 5309)
        if (currentPatch.isSupported) {
            return (currentPatch.result as Completable)
        }
        // Deferred: the insert runs only when flatMapCompletable subscribes, not when this method
        // returns.
        return Completable.fromAction {
            boardDao.insertEntities(entities)
        }
    }

    override fun onMessage(message: ChannelMessage) {
        val currentPatch = PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 5306)
        if (currentPatch.isSupported) return
        // Messages of any other type are ignored.
        if (message.msg_type == "board") {
            packetSubject.onNext(message.payload)
        }
    }

    override fun onComplete() {
        val currentPatch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5307)
        if (currentPatch.isSupported) return
        // Ends the pipeline and flushes the pending buffer; a completed PublishSubject ignores any
        // later onNext.
        packetSubject.onComplete()
    }


    private object PacketFlattener {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Turns one decoded list into a stream of its packets; an empty list emits nothing and so
         * adds no entity.
         */
        fun flatten(packetList: List<Packet>): ObservableSource<out Packet> {
            val currentPatch = PatchProxy.proxy(arrayOf<Any?>(packetList), this, changeQuickRedirect, false, 5314)
            if (currentPatch.isSupported) {
                return (currentPatch.result as ObservableSource<out Packet>)
            }
            return Observable.fromIterable(packetList)
        }
    }

    private object PacketExtractor {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        fun extractPackets(packetList: PacketList): List<Packet> {
            val currentPatch = PatchProxy.proxy(arrayOf<Any?>(packetList), this, changeQuickRedirect, false, 5313)
            if (currentPatch.isSupported) {
                return (currentPatch.result as List<Packet>)
            }
            return packetList.packet_list
        }
    }

    private object PacketDecoder {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        fun decode(payload: ByteString): PacketList {
            val currentPatch = PatchProxy.proxy(arrayOf<Any?>(payload), this, changeQuickRedirect, false, 5312)
            if (currentPatch.isSupported) {
                return (currentPatch.result as PacketList)
            }
            // Decodes through the generated adapter; an exception thrown here ends the whole
            // pipeline.
            return PacketList.ADAPTER.decode(payload)
        }
    }
}
