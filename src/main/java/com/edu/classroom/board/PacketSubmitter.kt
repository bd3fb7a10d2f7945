/*
 * Sends doodle packet lists to the board service through BoardApi in two forms: loadWithRefresh
 * builds a SubmitPacketRequest with a force flag, and load builds a PassPacketRequest. Both chains
 * share one CompositeDisposable and report the list's packet ids through DoodleActionListener,
 * onActionAdded on success and onActionRemoved on failure. When a submit fails with
 * USER_NOT_GRANTED_AUTH, submitLatestPackets splits the list into single-packet lists and resends
 * each one forced. It uses seqIdMap to skip packets that are not newer than the last one sent for
 * their seq_id. A forced resend that fails is scheduled again on the main looper 2 seconds later.
 */
package com.edu.classroom.board

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.base.network.RequestConfig
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.board.repo.BoardApi
import com.edu.classroom.doodle.api.DoodleActionListener
import com.edu.classroom.doodle.api.DoodleLoader
import com.edu.classroom.doodle.model.DoodleSendPacketList
import com.edu.classroom.doodle.model.forceMarkEnd
import com.edu.classroom.doodle.model.toPacket
import edu.drariza.board.PassPacketRequest
import edu.drariza.board.SubmitPacketRequest
import edu.drariza.common.ErrNo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * One instance holds the seq_id history and the subscriptions for every submit it makes.
 */
class PacketSubmitter @Inject constructor(private val retrofit: ServiceProvider) : DoodleLoader {

    /**
     * Resolved on first use, so ServiceProvider is only asked for BoardApi when a packet is first
     * sent.
     */
    private val boardApi: BoardApi by lazy {
        retrofit.getService(BoardApi::class.java)
    }

    private val disposables = CompositeDisposable()

    /**
     * Maps a seq_id to the largest packetId force-resent for it; nothing here removes entries, so
     * they last as long as this instance.
     */
    private val seqIdMap: MutableMap<String, Int> by lazy {
        HashMap<String, Int>()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     *  提交操作包，[forceSubmit] 表示是否强制提交
     */
    override fun loadWithRefresh(
        packetList: DoodleSendPacketList,
        forceSubmit: Boolean,
        sendDataResult: DoodleActionListener?
    ) {
        BoardLog.i("submit_packets", Bundle().apply {
            putString("board_id", packetList.boardId)
            putBoolean("submit", forceSubmit)
        })
        // Start time is used only for the duration logged on success.
        val startTime = System.currentTimeMillis()
        // Ids are captured up front so either callback reports the same ids for the whole list.
        val packetIdList = packetList.packetList.map { it.packetId }
        // Starting from a dummy value puts the conversion and request inside the Rx chain, so an
        // exception thrown while converting reaches the error callback.
        Single.just(0)
            .map {
                packetList.packetList.map {
                    it.toPacket()
                }
            }
            .flatMap {
                val submitPacketRequest = SubmitPacketRequest.Builder()
                    .room_id(packetList.roomId)
                    .board_id(packetList.boardId)
                    .operator_id(packetList.operator)
                    .packet_list(it)
                    .page_id(packetList.pageId)
                    .force_submit(forceSubmit)
                    .build()
                // All converted packets go in one request, and force_submit carries the caller's
                // flag.
                boardApi.submitPacket(submitPacketRequest, RequestConfig.create())
            }
            .ioToMainSingle()
            .subscribeSingle(disposables, {
                sendDataResult?.onActionAdded(packetList.boardId, packetIdList)
                val duration = System.currentTimeMillis() - startTime
                BoardLog.i("submit_packets_success", Bundle().apply {
                    putString("board_id", packetList.boardId)
                    putBoolean("submit", forceSubmit)
                    putLong("duration", duration)
                })
            }, {
                // 用户未授权时重新强制提交，其余错误回调失败
                if (it is ApiServerException) {
                    // An auth error calls no callback here; each packet is resent instead. A
                    // packet without seq_id is reported removed, and a packet that is not newer
                    // for its seq_id gets no callback at all.
                    if (it.errNo == ErrNo.USER_NOT_GRANTED_AUTH.value) {
                        submitLatestPackets(packetList, sendDataResult)
                    } else {
                        sendDataResult?.onActionRemoved(packetList.boardId, packetIdList)
                    }
                } else {
                    sendDataResult?.onActionRemoved(packetList.boardId, packetIdList)
                }

                // The failure is logged for every error type, after the callback or the resend has
                // been started.
                BoardLog.e("submit_packets_failed", it,
                    Bundle().apply {
                        putString("board_id", packetList.boardId)
                        putBoolean("submit", forceSubmit)
                    })
            })
    }

    /**
     * 逐个强制重新提交各操作包，同一 seq_id 已有记录时仅在当前 packetId 更大时重提并更新记录
     */
    private fun submitLatestPackets(
        packetList: DoodleSendPacketList,
        sendDataResult: DoodleActionListener?
    ) {
        // Packets are handled in list order, so an earlier packet records its id before a later
        // one with the same seq_id is compared.
        for (packet in packetList.packetList) {
            // A packet with no non-empty seq_id is reported as failed and skipped; the packets
            // after it are still handled.
            val pairId = packet.actionList.firstOrNull {
                // 取操作包中第一个 pairId 不为空的操作
                !it.seq_id.isNullOrEmpty()
            }?.seq_id
            if (pairId == null) {
                sendDataResult?.onActionRemoved(packetList.boardId, listOf(packet.packetId))
                continue
            }

            // forceMarkEnd is applied to the packet object itself before it is wrapped into the
            // new list.
            packet.forceMarkEnd()
            // Each packet gets its own list with the original room, page, board and operator, so
            // results come back per packet id.
            val newPacketList = DoodleSendPacketList(
                packetList.roomId,
                packetList.pageId,
                packetList.boardId,
                packetList.operator,
                listOf(packet)
            )
            // A seq_id seen before records its latest packetId, and a packet is only resubmitted
            // when its id is larger. With 10 recorded, packet 12 is resent, while 7 or 10 are skipped.
            seqIdMap[pairId]?.also { sequenceId ->
                if (packet.packetId > sequenceId) {
                    seqIdMap[pairId] = packet.packetId
                    submitForcedWithRetry(newPacketList, sendDataResult)
                }
            } ?: run {
                // The first packet seen for this seq_id is recorded and sent without comparison.
                seqIdMap[pairId] = packet.packetId
                submitForcedWithRetry(newPacketList, sendDataResult)
            }
        }
    }

    private fun submitForcedWithRetry(
        packetList: DoodleSendPacketList,
        sendDataResult: DoodleActionListener?
    ) {
        // The resend is always forced. If it fails with the auth error again, submitLatestPackets
        // receives this one packet, finds its id already recorded (not greater), skips it and
        // reports nothing.
        loadWithRefresh(packetList, true, object : DoodleActionListener {
            override fun onActionAdded(boardId: String, packetIds: List<Int>?) {
                sendDataResult?.onActionAdded(boardId, packetIds)
            }

            // 失败重传
            override fun onActionRemoved(boardId: String, packetIds: List<Int>?) {
                // Nothing counts attempts here, so the same list is scheduled again 2000 ms after
                // each failure until a send succeeds.
                mainHandler.postDelayed({
                    submitForcedWithRetry(packetList, sendDataResult)
                }, 2000)
                // The caller receives onActionRemoved for every failed attempt, not only the last
                // one.
                sendDataResult?.onActionRemoved(boardId, packetIds)
            }
        })
    }

    /**
     *  提交 PassPacket 操作包
     */
    override fun load(packetList: DoodleSendPacketList, sendDataResult: DoodleActionListener?) {
        // Unlike loadWithRefresh, this path has no force flag, no logging and no auth-error
        // resend; any error reports the whole list removed.
        val packetIdList = packetList.packetList.map { it.packetId }
        Single.just(0)
            .map {
                packetList.packetList.map {
                    it.toPacket()
                }
            }
            .flatMap {
                // The request carries the same fields as the submit request except force_submit.
                val request = PassPacketRequest.Builder()
                    .board_id(packetList.boardId)
                    .operator_id(packetList.operator)
                    .room_id(packetList.roomId)
                    .packet_list(it)
                    .page_id(packetList.pageId)
                    .build()
                boardApi
                    .submitPassPacket(request, RequestConfig.create())
            }
            .ioToMainSingle()
            .subscribeSingle(disposables,
                {
                    sendDataResult?.onActionAdded(packetList.boardId, packetIdList)
                },
                {
                    sendDataResult?.onActionRemoved(packetList.boardId, packetIdList)
                })
    }

}
