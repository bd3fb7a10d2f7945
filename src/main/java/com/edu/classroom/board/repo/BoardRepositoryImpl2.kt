/*
 * Loads whiteboard doodle events for one board, reading stored packets through BoardDao first and
 * asking the board service only when the local result has too few events. Each public fetch builds
 * a Single that reads raw packet bytes, decodes them into DoodleEvents tagged with the board id,
 * and then a flatMap counts events per operator to decide whether to keep that list or replace it
 * with a server result. fetchDoodles works from one highest packet id per operator and falls back
 * to a board-wide request fed by CDN or inline packet lists, trimmed to those ids.
 * fetchDoodlesMulti works from explicit id lists and requests exactly those ids. The private
 * Function objects hold the transform steps of the two server pipelines.
 */
package com.edu.classroom.board.repo

import android.database.sqlite.SQLiteException
import com.edu.classroom.base.network.RequestConfig
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.board.repo.db.dao.BoardDao
import com.edu.classroom.doodle.convert.parseDoodleEvents
import com.edu.classroom.doodle.convert.toDoodleEvent
import com.edu.classroom.doodle.model.DoodleEvent
import edu.drariza.board.GetBoardPacketRequest
import edu.drariza.board.GetBoardPacketResponse
import edu.drariza.board.GetPacketRequest
import edu.drariza.board.GetPacketResponse
import edu.drariza.board.OperatorPacketInfo
import edu.drariza.board.Packet
import edu.drariza.board.PacketIdList
import edu.drariza.board.PacketList
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import javax.inject.Inject

/**
 * 按packetId查询数据库失败时退回按最大packetId查询，正常情况下都走try里面。
 */
class BoardRepositoryImpl2 @Inject constructor(private val boardDao: BoardDao,
    private val retrofit: ServiceProvider) : DoodleRepository() {

    /**
     * Created on first use, so the ServiceProvider is not asked for BoardApi unless a server or
     * CDN fetch actually runs.
     */
    private val boardApi: BoardApi by lazy {
        retrofit.getService(BoardApi::class.java)
    }

    /**
     * useCdn is not read here; the server fallback always tries CDN URLs first and then falls back
     * to the inline lists. ioToMainSingle wraps the whole chain, so the local read and any server
     * fetch both run under it.
     */
    override fun fetchDoodles(
        roomId: String, boardId: String, maxPIdMap: Map<String, Int>, useCdn: Boolean): Single<List<DoodleEvent>> {
        return (
            Single.create<List<DoodleEvent>> { emitter ->
                val packetByteList = arrayListOf<ByteArray>().apply {
                    // Packets from all operators go into one list in map iteration order, with no
                    // per-operator separation.
                    maxPIdMap.forEach { (operator, packetId) ->
                        addAll(boardDao.queryPackets(roomId, boardId, operator, packetId))
                    }
                }
                // An exception from the DAO or from decoding is thrown inside Single.create, which
                // RxJava turns into onError, so the flatMap below is skipped.
                emitter.onSuccess(decodeDoodlePackets(packetByteList,boardId))
            }.flatMap<List<DoodleEvent>> {
                // When the local read is short, the server result replaces the local list entirely
                // rather than being merged with it.
                if (!isPacketCountSatisfied(it, maxPIdMap)) {
                    //本地没读到的 从服务器拉取
                    fetchPacketsFromServer(roomId, boardId,maxPIdMap)
                } else {
                    Single.just(it)
                }
            }).ioToMainSingle()
    }


    /**
     * useCdn is not read here either. Operators with empty id lists are skipped locally and always
     * count as satisfied.
     */
    override fun fetchDoodlesMulti(
            roomId: String, boardId: String, packetIds: Map<String, List<Int>>, useCdn: Boolean
    ): Single<List<DoodleEvent>> {
        return (
                Single.create<List<DoodleEvent>> { emitter ->
                    val packetByteList = arrayListOf<ByteArray>().apply {
                        packetIds.forEach { (operator, packetIds) ->
                            if(packetIds.isNotEmpty()) {
                                // An SQLiteException from the id-list query for one operator is
                                // caught so the other operators are still read.
                                try {
                                    addAll(
                                            boardDao.queryPacketsByIds(
                                                    roomId,
                                                    boardId,
                                                    operator,
                                                    packetIds
                                            )
                                    )
                                } catch(e: SQLiteException) {
                                    // The fallback reads by the last id in the list, not by the
                                    // largest; for ids [2, 9, 4] it queries with 4.
                                    addAll(
                                            boardDao.queryPackets(
                                                    roomId,
                                                    boardId,
                                                    operator,
                                                    packetIds[packetIds.size - 1]
                                            )
                                    )
                                }
                            }
                        }
                    }
                    emitter.onSuccess(decodeDoodlePackets(packetByteList, boardId))
                }.flatMap<List<DoodleEvent>> {
                    // The server request below covers every operator in packetIds, including those
                    // already complete locally.
                    if (!isPacketIdsSatisfied(it, packetIds)) {
                        // 本地缺失的包从服务器重新拉取
                        fetchPacketsByIdMap(roomId, boardId, packetIds)
                    } else {
                        Single.just(it)
                    }
                }).ioToMainSingle()
    }

    /**
     * Each byte array is one encoded Packet, decoded with the Wire ADAPTER; the output keeps the
     * order of the input list.
     */
    private fun decodeDoodlePackets(packetByteList: List<ByteArray>, boardId: String): List<DoodleEvent> {
        val doodleList = arrayListOf<DoodleEvent>()
        packetByteList.forEach {
            val packet = Packet.ADAPTER.decode(it)
            val doodleEvent = packet.toDoodleEvent()
            doodleEvent.boardId = boardId
            doodleList.add(doodleEvent)
        }
        return doodleList
    }

    /**
     * Compares event counts, not ids: the local read is accepted only if each operator has at
     * least as many events as its max packet id.
     */
    private fun isPacketCountSatisfied(doodleList: List<DoodleEvent>, maxPIdMap: Map<String, Int>): Boolean {
        val countMap = hashMapOf<String, Int>()
        doodleList.forEach {
            // Events with a null operatorId are counted under "", and events from operators absent
            // from maxPIdMap are tallied but never checked.
            val maxId = countMap.getOrElse(it.operatorId ?: "") { 0 }
            countMap[it.operatorId ?: ""] = maxId + 1
        }
        maxPIdMap.forEach { (operator, maxPacketId) ->
            val count = countMap.getOrElse(operator) { 0 }
            // Example: max id 5 with 4 local events returns false; with 5 or more it passes. An
            // operator with no local events fails for any max above 0.
            if (maxPacketId > count) {
                return false
            }
        }
        return true
    }

    /**
     * Same per-operator tally as isPacketCountSatisfied, but the bar is the number of requested
     * ids, not their values.
     */
    private fun isPacketIdsSatisfied(doodleList: List<DoodleEvent>, packetsIdMap: Map<String, List<Int>>): Boolean {
        val countMap = hashMapOf<String, Int>()
        doodleList.forEach {
            val maxId = countMap.getOrElse(it.operatorId ?: "") { 0 }
            countMap[it.operatorId ?: ""] = maxId + 1
        }
        packetsIdMap.forEach { (operator, packetIds) ->
            val packetsIdSum = packetIds.size
            val count = countMap.getOrElse(operator) { 0 }
            // Example: ids [3, 7, 8] need at least 3 local events for that operator; an empty list
            // needs none.
            if (packetsIdSum > count) {
                return false
            }
        }
        return true
    }

    /**
     * The response map's keys are dropped; every operator's info is fetched, then the merged
     * events are trimmed by maxPIdMap.
     */
    private fun fetchPacketsFromServer(roomId: String, boardId: String, maxPIdMap: Map<String, Int>): Single<List<DoodleEvent>> {
        // reduce starts from an empty list and concatenates each operator's list as it arrives, so
        // a response with no operators yields an empty result.
        return boardApi
            .getBoardPacket(GetBoardPacketRequest(boardId, roomId), RequestConfig.defaultConfig())
            .map(OperatorPacketInfoMapper::getOperatorPacketInfoMap)
            .flatMapObservable<List<Packet>>
            { operatorPacketInfoMap ->
                fetchOperatorPackets(operatorPacketInfoMap.values)
            }
            .reduce(arrayListOf<Packet>(), PacketListMerger::mergePacketLists)
            .map(PacketToDoodleMapper::toDoodleEvents)
            .map(PacketCountFilter(maxPIdMap)::filterByMaxPacketId)
    }

    /**
     * flatMap runs the per-operator fetches concurrently and emits lists in completion order, so
     * the merged packet order can differ between calls.
     */
    private fun fetchOperatorPackets(packetInfoList: Collection<OperatorPacketInfo>): Observable<List<Packet>> {
        // A failed CDN fetch, or no CDN address, falls back to the packet_list carried in the same
        // OperatorPacketInfo. Blank URLs are removed before the fetch.
        return Observable.fromIterable(packetInfoList)
            .flatMap<List<Packet>> { info ->
                fetchCdnPacketList(info.cdn_packet_url.filter { it.isNotEmpty() })
                    .onErrorResumeNext(Single.just(info.packet_list))
                    .toObservable()
            }
    }

    /**
     * An empty URL list fails, so the caller falls back to the inline packet_list. With two or more
     * URLs only the first two are used, and ambWith keeps whichever response comes first and
     * cancels the other.
     */
    private fun fetchCdnPacketList(urlList: List<String>): Single<List<Packet>> {
        // ambWith follows whichever source signals first, including an error; if the faster
        // request fails, the whole Single fails and the caller uses the inline list.
        return when (urlList.size) {
            0 -> Single.error(NoSuchElementException("no cdn packet url"))
            // 只有一个地址时两路请求同一个地址，取先返回的结果
            else -> boardApi
                    .getPacketsFromCdn(urlList[0], RequestConfig.defaultConfig())
                    .map(PacketListExtractor::getPacketList)
                    .ambWith(boardApi
                            .getPacketsFromCdn(urlList[if (urlList.size == 1) 0 else 1], RequestConfig.defaultConfig())
                            .map(CdnPacketListExtractor::getCdnPacketList))
        }
    }

    /**
     * A LinkedHashMap keeps the caller's operator order in the request map.
     */
    private fun fetchPacketsByIdMap(roomId: String, boardId: String,packetsIdMap: Map<String, List<Int>>): Single<List<DoodleEvent>> {
        val operatorPacketIdList = linkedMapOf<String,PacketIdList>().apply {
            packetsIdMap.forEach { this[it.key] = PacketIdList(it.value) }
        }
        val request = GetPacketRequest.Builder()
            .board_id(boardId)
            .room_id(roomId)
            .operator_packet_id_map(operatorPacketIdList)
            .build()
        // The response's operator keys are dropped, and packet lists are joined in the map's value
        // order without filtering by the requested ids.
        return boardApi.getPacket(request, RequestConfig.defaultConfig())
            .map(OperatorPacketMapExtractor::getOperatorPacketMap)
            .map(PacketListFlattener::flattenPacketLists)
            .map(PacketListReducer::reducePacketLists)
            .map(PacketToDoodleConverter::convertToDoodleEvents)
    }

    /**
     * Always true for this implementation.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Call sites pass the named method as a function reference; apply only delegates to it, so
     * both paths give the same result.
     */
    private object OperatorPacketInfoMapper : Function<GetBoardPacketResponse, Map<String,OperatorPacketInfo>>{
        override fun apply(t: GetBoardPacketResponse): Map<String, OperatorPacketInfo> {
            return getOperatorPacketInfoMap(t)
        }

        fun getOperatorPacketInfoMap(t: GetBoardPacketResponse): Map<String,OperatorPacketInfo> {
            return t.operator_packet_info_map
        }
    }

    /**
     * t1 + t2 builds a new list each time, so the seed list passed to reduce is never mutated.
     */
    private object PacketListMerger : BiFunction<List<Packet>,List<Packet>,List<Packet>>{
        override fun apply(t1: List<Packet>, t2: List<Packet>): List<Packet> {
            return mergePacketLists(t1,t2)
        }

        fun mergePacketLists(t1:List<Packet>,t2: List<Packet>):List<Packet>{
            return t1 + t2
        }
    }

    private object PacketToDoodleMapper : Function<List<Packet>, List<DoodleEvent>>{
        override fun apply(t: List<Packet>): List<DoodleEvent> {
            return toDoodleEvents(t)
        }

        fun toDoodleEvents(t: List<Packet>):List<DoodleEvent>{
            return t.map { it.toDoodleEvent() }
        }
    }

    /**
     * Holds the maxPIdMap of one fetchDoodles call, so a new instance is built per server fetch.
     */
    private class PacketCountFilter(private val maxPIdMap: Map<String, Int>):Function<List<DoodleEvent>,List<DoodleEvent>>{
        override fun apply(t: List<DoodleEvent>): List<DoodleEvent> {
            return filterByMaxPacketId(t)
        }

        fun filterByMaxPacketId(t:List<DoodleEvent>):List<DoodleEvent>{
            // Keeps events whose packetId is at most their operator's max; unknown or null
            // operators get a limit of -1. Example: with {"a": 3}, events a/1 to a/5 become a/1 to
            // a/3.
            return t.filter { it.packetId <= (maxPIdMap[it.operatorId ?: ""] ?: -1) }
        }
    }
    /**
     * Returns the operator-to-PacketList map from the response as is.
     */
    private object OperatorPacketMapExtractor : Function<GetPacketResponse, Map<String,PacketList >>{
        override fun apply(t: GetPacketResponse):  Map<String,PacketList >{
            return getOperatorPacketMap(t)
        }

        fun getOperatorPacketMap(t:GetPacketResponse):Map<String,PacketList >{
            return t.operator_packet_map
        }
    }

    private object PacketListFlattener:Function< Map<String,PacketList>, List<List<Packet>> >{
        override fun apply(t:  Map<String,PacketList>): List<List<Packet>> {
            return flattenPacketLists(t)
        }

        /**
         * Map keys are discarded here, so later steps cannot tell which operator a packet list
         * came from.
         */
        fun flattenPacketLists(t:Map<String,PacketList>):List<List<Packet>>{
            return t.values.map { it.packet_list }
        }
    }

    private object PacketListReducer:Function<List<List<Packet>>, List<Packet>>{
        override fun apply(t: List<List<Packet>>): List<Packet> {
            return reducePacketLists(t)
        }

        /**
         * fold starts from an empty list, so a response with no operator's packet list yields an
         * empty packet list.
         */
        fun reducePacketLists(t:List<List<Packet>>):List<Packet>{
            return t.fold(emptyList<Packet>()) { acc, mutableEntry -> acc + mutableEntry }
        }
    }

    private object PacketToDoodleConverter:Function<List<Packet>,List<DoodleEvent>>{
        override fun apply(t: List<Packet>):List<DoodleEvent>{
            return convertToDoodleEvents(t)
        }

        fun convertToDoodleEvents(t:List<Packet>):List<DoodleEvent>{
            return t.map { it.toDoodleEvent() }
        }

    }

    /**
     * Maps the response of the first CDN URL in fetchCdnPacketList.
     */
    private object PacketListExtractor:Function<PacketList,List<Packet>>{
        override fun apply(t: PacketList):List<Packet>{
            return getPacketList(t)
        }

        fun getPacketList(t:PacketList):List<Packet>{
            return t.packet_list
        }
    }

    /**
     * Maps the response of the second CDN URL, or of the first again when only one exists; it
     * returns packet_list just as PacketListExtractor does, so either ambWith branch yields the
     * same shape.
     */
    private object CdnPacketListExtractor:Function<PacketList,List<Packet>>{
        override fun apply(t: PacketList):List<Packet>{
            return getCdnPacketList(t)
        }
        fun getCdnPacketList(t:PacketList):List<Packet>{
            return t.packet_list
        }
    }
}
