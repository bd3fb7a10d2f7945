/*
 * Tracks which doodle packets each operator has contributed on each board, so that events from the
 * host are applied only once and outgoing packets get increasing ids. Incoming bytes from
 * handlePacketData are parsed on a background executor. Each event goes through processEvent:
 * events at or below an operator's recorded maximum are dropped, and events from the local owner
 * are only timed. Remaining events go to applyEvents, which skips packet ids already seen and
 * hands the collected actions to the DataBridge. nextPacketId and updatePacketId keep a per-board
 * counter for the local user's packets.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.api.DoodleLoadListener
import com.edu.classroom.doodle.api.DoodleSyncListener
import com.edu.classroom.doodle.api.host.DataBridge
import com.edu.classroom.doodle.convert.parseDoodleEvents
import com.edu.classroom.doodle.convert.DoodleExecutor
import com.edu.classroom.doodle.convert.DoodleLogger
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.DoodleModel
import com.edu.classroom.doodle.model.action.DoodleAction
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * 涂鸦 —— 协议包解析 / 下发应用 / 包号管理。
 */
class DoodleDataController(
    private val dataBridge: DataBridge,
    private val owner: String
) {

  /**
   * Optional receiver for board resets and model changes; while unset, deliverPacket just reports
   * loading as finished.
   */
  private var packetSupply: DoodleSyncListener? = null

  /** boardId -> (operator -> list of packetId) */
  val packetIdsByBoard = ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Int>>>()
  /** boardId -> (operator -> maxPktId) */
  private val operatorMaxPacketIds = HashMap<String, Map<String, Int>>()
  /** boardId -> self max packetId */
  private val doodleSelfMaxPacketId: MutableMap<String, Int> by lazy { HashMap<String, Int>() }

  fun setPacketSupply(packetSupply: DoodleSyncListener) {
    this.packetSupply = packetSupply
  }

  /**
   * Clears per-board packet history and operator maxima but leaves doodleSelfMaxPacketId intact,
   * so local packet numbering carries on after a reset.
   */
  fun clear() {
    packetSupply?.onReset()
    packetIdsByBoard.clear()
    operatorMaxPacketIds.clear()
  }

  fun deliverPacket(old: DoodleModel?, new: DoodleModel?, loaded: DoodleLoadListener?) {
    // With no new model or no receiver there is nothing to apply, so the load callback fires
    // immediately.
    if (new == null || packetSupply == null) {
      loaded?.onLoaded()
      return
    }
    packetSupply!!.onOperationsChanged(old, new, loaded)
  }

  /**
   * The owner argument shadows the class field and is what processEvent compares operators
   * against.
   */
  fun handlePacketData(owner: String, packetListData: ByteArray) {
    DoodleExecutor.getInst().getExecutor().execute {
      try {
        parseDoodleEvents(packetListData)
          .takeIf { !it.isNullOrEmpty() }
          ?.forEach { event -> processEvent(owner, event) }
      } catch (e: Exception) {
        DoodleLogger.monitorErrorEvent("handle_message_fail", e, null)
      }
    }
  }

  fun applyEvents(
      doodleId: String, events: List<DoodleEvent>?, notify: Boolean,
      clearBoard: Boolean, keepBoard: Boolean = false
  ) {
    val ops = ArrayList<DoodleAction>()
    // An empty event list still reaches applyActions when keepBoard is set, so the bridge can act
    // on the board without new actions.
    if (events.isNullOrEmpty() && !keepBoard) return

    val boardPackets = packetIdsByBoard.getOrPut(doodleId) { ConcurrentHashMap() }
    events?.filter { it.boardId == doodleId }?.forEach { ev ->
      val op = ev.operatorId ?: ""
      val pktId = ev.packetId
      // A null operator id is grouped under the empty string.
      val packets = boardPackets.getOrPut(op) { LinkedList() }
      // Deduplication is per board and operator, so a packet id already recorded contributes no
      // actions a second time.
      if (!packets.contains(pktId)) {
        ev.actions?.let { ops.addAll(it) }
        packets.add(pktId)
        dataBridge.setUpdateState(dataBridge.getUpdateState())
      }
    }

    dataBridge.applyActions(doodleId, ops, notify, clearBoard, keepBoard)
  }

  fun nextPacketId(doodleId: String, record: Boolean): Int {
    // The first call on a board yields 1, because getMaxPacketId falls back to 0.
    val next = getMaxPacketId(doodleId) + 1
    doodleSelfMaxPacketId[doodleId] = next
    if (record) recordPacketId(doodleId, next)
    return next
  }

  /**
   * Returns 0 when either argument is null. Otherwise it returns the larger of the stored and
   * given ids and raises the stored value if needed. For example, stored 4 and given 9 stores and
   * returns 9, while given 2 returns 4.
   */
  fun updatePacketId(boardId: String?, packetId: Int?): Int {
    if (boardId == null || packetId == null) return 0
    val max = getMaxPacketId(boardId)
    if (packetId > max) {
      doodleSelfMaxPacketId[boardId] = packetId
      return packetId
    }
    return max
  }

  /**
   * Only operators named in copyRange are copied, each limited to ids at or below its bound. For
   * example, a bound of 5 turns [3, 5, 7] into [3, 5]. The target is overwritten with an empty map
   * when the source board is unknown.
   */
  fun copyPacketRange(sourceBoard: String?, targetBoard: String?, copyRange: Map<String, Int>) {
    val srcMap = sourceBoard?.let { packetIdsByBoard[it] }
    val shallow = ConcurrentHashMap<String, LinkedList<Int>>()
    srcMap?.forEach { (op, packets) ->
      if (!copyRange.containsKey(op)) return@forEach
      val limit = copyRange[op] ?: -1
      val filtered = LinkedList(packets.filter { it <= limit })
      shallow[op] = filtered
    }
    if (targetBoard != null) packetIdsByBoard[targetBoard] = shallow
  }

  private fun getMaxPacketId(boardId: String): Int =
      doodleSelfMaxPacketId[boardId] ?: 0

  private fun recordPacketId(doodleId: String, packetId: Int) {
    val boardPackets = packetIdsByBoard.getOrPut(doodleId) { ConcurrentHashMap() }
    val mine = boardPackets.getOrPut(owner) { LinkedList() }
    if (!mine.contains(packetId)) mine.add(packetId)
  }

  fun setOperatorMaxPacketIds(boardId: String?, operatorMap: Map<String, Int>) {
    if (boardId.isNullOrEmpty()) return
    operatorMaxPacketIds[boardId] = operatorMap
  }

  fun removeBoard(boardId: String) {
    packetIdsByBoard.remove(boardId)
    operatorMaxPacketIds.remove(boardId)
  }

  private fun processEvent(owner: String, doodleEvent: DoodleEvent) {
    val maxPktMap = operatorMaxPacketIds[doodleEvent.boardId]
    val operator = doodleEvent.operatorId
    if (maxPktMap != null && !operator.isNullOrEmpty()) {
      val opMax = maxPktMap[operator]
      // Packets the operator map already covers are dropped before they are applied.
      if (opMax != null && opMax >= doodleEvent.packetId) return
    }

    if (owner != operator) {
      val events = ArrayList<DoodleEvent>()
      events.add(doodleEvent)
      // Cache notification requires both the global cacheEnabled flag and an event version of 2 or
      // higher.
      val notify = DoodleConfig.get().cacheEnabled && doodleEvent.version >= 2
      applyEvents(doodleEvent.boardId ?: "", events, notify, false)
    } else {
      // 自己发出的包只统计延迟
      val actions = doodleEvent.actions
      if (actions.size > 0) {
        // The delay is measured from the first action's timestamp.
        monitorSelfPacketDelay(actions[0].ts)
      }
    }
  }

  private fun monitorSelfPacketDelay(timestampMs: Long) {
    val now = DoodleLogger.getTimestamp()
    DoodleLogger.logValue(
        TAG, "monitorSelfPacketDelay: self packet delay = ${now - timestampMs}"
    )
  }

  companion object {
    private const val TAG = "doodle_DoodleDataController"
  }
}
