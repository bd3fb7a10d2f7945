/*
 * Loads a board's drawing packets from the board service and turns them into DoodleEvent lists in
 * two ways. fetchDoodles gets per-operator packet info, races each operator's CDN download against
 * the packet list already in the response, and merges all operators' packets. fetchDoodlesMulti
 * requests given packet ids per operator and joins the returned lists. Both finish with
 * ioToMainSingle. The private function objects are the mapping and merging steps of these chains.
 */
package com.edu.classroom.board.repo

import com.edu.classroom.base.network.RequestConfig
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.base.rx.ioToMainSingle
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

class BoardRepository @Inject constructor(
  private val retrofit: ServiceProvider
) : DoodleRepository() {

  /**
   * Created on first access and reused for every later request.
   */
  private val boardApi by lazy {
    retrofit.getService(BoardApi::class.java)
  }

  override fun fetchDoodles(
    roomId: String,
    boardId: String,
    maxPIdMap: Map<String, Int>,
    fromCache: Boolean
  ): Single<List<DoodleEvent>> {
    val boardPacketInfo = boardApi.getBoardPacket(GetBoardPacketRequest(boardId, roomId), RequestConfig.create())
    // flatMapObservable emits one packet list per operator, and reduce appends each one to the
    // accumulated list, starting from an empty list. Operators therefore appear in the order their
    // lists arrive, not in map order: if operator B's list arrives before A's, B's packets come
    // first. With no operators the result is an empty event list.
    val single = boardPacketInfo.map(OperatorPacketInfoMapExtractor)
      .flatMapObservable { fetchOperatorPackets(it.values) }
      .reduce(mutableListOf<Packet>(), PacketListMerger)
      .map(PacketToDoodleConverter)

    return single.ioToMainSingle()
  }

  private fun fetchOperatorPackets(infos: Collection<OperatorPacketInfo>): Observable<List<Packet>> {
    // flatMap subscribes to every operator's fetch at once, so operators load concurrently.
    return Observable.fromIterable(infos)
      .flatMap { operatorPacketInfo ->
        val urls = operatorPacketInfo.cdn_packet_url.filter { it.isNotEmpty() }
        // amb keeps whichever source signals first, success or error, and disposes the other.
        // Single.just signals as soon as it is subscribed.
        fetchPacketsFromCdn(urls)
          .ambWith(Single.just(operatorPacketInfo.packet_list))
          .toObservable()
      }
  }

  /**
   * Both CDN requests run in parallel. The first to finish decides the result, even if it fails.
   */
  private fun fetchPacketsFromCdn(urls: List<String>): Single<List<Packet>> {
    // With no usable URLs, no CDN request is made.
    // With no CDN copy the operator's packets come inline only, so this side never answers the race.
    if (urls.isEmpty()) {
      return Single.never()
    }
    // The second URL is used as the alternative source; with a single URL it is requested again.
    return boardApi.getPacketsFromCdn(urls.first(), RequestConfig.create())
      .map(PacketListPacketsExtractor)
      .ambWith(
        boardApi.getPacketsFromCdn(urls[if (urls.size == 1) 0 else 1], RequestConfig.create())
          .map(CdnPacketListExtractor)
      )
  }

  override fun fetchDoodlesMulti(
    roomId: String,
    boardId: String,
    packetIds: Map<String, List<Int>>,
    fromCache: Boolean
  ): Single<List<DoodleEvent>> {
    // Each operator's id list is wrapped as a PacketIdList, e.g. {"a": [3, 4]} becomes {"a":
    // PacketIdList([3, 4])}.
    val getPacketRequest = GetPacketRequest.Builder()
      .board_id(boardId)
      .room_id(roomId)
      .operator_packet_id_map(
        buildMap {
          packetIds.forEach { (key, value) -> put(key, PacketIdList(value)) }
        })
      .build()

    // For example, {"a": [p1, p2], "b": [p3]} becomes [[p1, p2], [p3]], then [p1, p2, p3], then
    // three events in that order, following the map's iteration order.
    val single = boardApi.getPacket(getPacketRequest, RequestConfig.create())
      .map(PacketListMapExtractor)
      .map(PacketListValuesFlattener)
      .map(PacketListConcatenator)
      .map(PacketToDoodleMapper)

    return single.ioToMainSingle()
  }

  private object OperatorPacketInfoMapExtractor : Function<GetBoardPacketResponse, Map<String, OperatorPacketInfo>> {
    override fun apply(response: GetBoardPacketResponse): Map<String, OperatorPacketInfo> {
      return response.operator_packet_info_map
    }
  }

  /**
   * Builds a new list with the accumulated packets first, so the reduce seed is never modified.
   */
  private object PacketListMerger : BiFunction<List<Packet>, List<Packet>, List<Packet>> {
    override fun apply(t1: List<Packet>, t2: List<Packet>): List<Packet> {
      return t1 + t2
    }
  }

  /**
   * Produces one event per packet, in packet order.
   */
  private object PacketToDoodleConverter : Function<List<Packet>, List<DoodleEvent>> {
    override fun apply(packets: List<Packet>): List<DoodleEvent> {
      return packets.map { packet -> packet.toDoodleEvent() }
    }
  }

  private object PacketListMapExtractor : Function<GetPacketResponse, Map<String, PacketList>> {
    override fun apply(response: GetPacketResponse): Map<String, PacketList> {
      return response.operator_packet_map
    }
  }

  /**
   * Drops the operator keys and keeps one packet list per operator.
   */
  private object PacketListValuesFlattener : Function<Map<String, PacketList>, List<List<Packet>>> {
    override fun apply(map: Map<String, PacketList>): List<List<Packet>> {
      return map.values.map { value -> value.packet_list }
    }
  }

  private object PacketListConcatenator : Function<List<List<Packet>>, List<Packet>> {
    override fun apply(list: List<List<Packet>>): List<Packet> {
      // fold starts from an empty list, so an empty operator map yields
      // an empty packet list.
      return list.fold(emptyList<Packet>()) { acc, mutableEntry -> acc + mutableEntry }
    }
  }

  private object PacketToDoodleMapper : Function<List<Packet>, List<DoodleEvent>> {
    override fun apply(packets: List<Packet>): List<DoodleEvent> {
      return packets.map { packet -> packet.toDoodleEvent() }
    }
  }

  /**
   * Unwraps the first CDN URL's response. CdnPacketListExtractor does the same for the second URL.
   */
  private object PacketListPacketsExtractor : Function<PacketList, List<Packet>> {
    override fun apply(list: PacketList): List<Packet> {
      return list.packet_list
    }
  }

  private object CdnPacketListExtractor : Function<PacketList, List<Packet>> {
    override fun apply(list: PacketList): List<Packet> {
      return list.packet_list
    }
  }
}
