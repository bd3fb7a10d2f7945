/*
 * Builds an ack record for each sync channel message received outside playback and uploads the
 * records in batches for channel quality monitoring. onMessageReceived turns each message into a
 * MsgAck through toMsgAck and toPushType, then appends it to pendingAcks. It flushes through
 * sendChannelQualityLog once 20 seconds of NTP time have passed since the first pending ack, or
 * once 30 acks are pending. sendChannelQualityLog hands the current list to ChannelMonitorRepo on
 * the IO scheduler, starts a fresh list and resets the timer. Both public methods lock the same
 * object, so an append and a flush do not interleave.
 */
package com.edu.classroom.channel.monitor

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.channel.message.model.ReceivedChannelMessage

import edu.drariza.channel.BatchAckMsgResponse
import edu.drariza.channel.BatchMsgAck
import edu.drariza.channel.ChannelDataType
import edu.drariza.channel.ChannelMessage
import edu.drariza.channel.ChannelPushType
import edu.drariza.channel.FsmExtra
import edu.drariza.channel.MsgAck
import edu.drariza.channel.UserStateExtra

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object ChannelQualityMonitor : Logger2("quality") {
    /**
     * 暂存首个消息的NTP时间
     */
    private var firstMessageNtpTime: Long = 0

    /**
     * The list is replaced rather than cleared on flush, because the previous list may still be
     * uploading.
     */
    private var pendingAcks = mutableListOf<MsgAck>()
    /**
     * The repo, and with it the network service, is built only on the first flush.
     */
    private val repoLazy = lazy {
        ChannelMonitorRepo()
    }

    @Synchronized
    fun onMessageReceived(message: ReceivedChannelMessage?) {
        if (message == null) {
            return
        }

        // Only sync messages are acked; any other message leaves the batch and timer untouched.
        if (!message.isSyncMsg()) {
            return
        }

        // No acks are collected while tertiaryText equals "playback" in any letter case.
        if (ClassroomConfig2.instance.tertiaryText.toLowerCase() == "playback") {
            return
        }

        d("ChannelQualityMonitor.onMessageReceived channelType=${message.channelType};msjType=${message.msgType}")
        // The 20-second window starts at the first ack of a batch, not at the last flush.
        if (firstMessageNtpTime == 0L) {
            firstMessageNtpTime = NtpClock.getSyncedTimeMs()
        }
        pendingAcks.add(message.toMsgAck())
        val pass = NtpClock.getSyncedTimeMs() - firstMessageNtpTime
        // Example: a first ack at NTP time 100000 and a later one at 120000 give pass 20000, which
        // triggers a flush. The check runs only when a message arrives, so a quiet channel keeps
        // its acks until the next message or a direct call.
        if (pass >= 20 * 1000 || pendingAcks.size >= 30) {
            // 每20秒或满30条发送一次log
            sendChannelQualityLog()
        }
    }

    private fun ReceivedChannelMessage.toMsgAck(): MsgAck {
        // Any encoding other than Json or Proto maps to ChannelDataTypeUnknown.
        var dateType = ChannelDataType.ChannelDataTypeUnknown
        if (this.encodingType == ChannelMessage.EncodingType.Json) {
            dateType = ChannelDataType.ChannelDataTypeJson
        } else if (this.encodingType == ChannelMessage.EncodingType.Proto) {
            dateType = ChannelDataType.ChannelDataTypeProto
        }
        // msg_id is sent as the string form of msgID.
        val ack = MsgAck.Builder()
                .channel_type(this.channelType)
                .data_type(dateType)
                .msg_id(this.msgID.toString())
                .msg_type(this.msgType)
                .send_time_ms(this.msgSendTime)
                .receive_ntp_time_ms(this.originNTPTimeMS)
                .ntp_error(this.ntpTimeErrMs)
                .fsm_extra(FsmExtra(this.msgFromFsm, this.sourceFsmForMirror))
                .user_state_extra(UserStateExtra(this.msgFromUser, this.sourceFsmForMirror))
                .push_type(this.msgPushType.toPushType())
                .build()
        return ack
    }

    private fun ChannelMessage.PushType?.toPushType(): ChannelPushType {
        if (this == null) return ChannelPushType.ChannelPushTypeUnknown
        // This when is used as an expression over the enum, so it must stay exhaustive; a new
        // PushType constant will not compile until it is mapped here.
        return when (this) {
            ChannelMessage.PushType.PushByDeviceId -> ChannelPushType.ChannelPushByDeviceId
            ChannelMessage.PushType.PushByRoomId -> ChannelPushType.ChannelPushByRoomId
            ChannelMessage.PushType.PushByUserId -> ChannelPushType.ChannelPushByUserId
            ChannelMessage.PushType.PushTypeUnknown -> ChannelPushType.ChannelPushTypeUnknown
        }
    }

    @Synchronized
    fun sendChannelQualityLog() {
        d("ChannelQualityMonitor.sendChannelQualityLog=${pendingAcks.size}")
        // An empty batch makes no request.
        if (pendingAcks.size == 0) {
            return
        }
        // Keeps the current list so that the asynchronous upload and its clear act on this batch
        // after pendingAcks is swapped.
        val acks = pendingAcks
        repo.sendBatchAck(ClassroomConfig2.instance.appProperty.aid.toString(), ClassroomConfig2.instance.primaryText,
                BatchMsgAck(acks))
                .subscribeOn(Schedulers.io())
                .doFinally(Action {
                    // Runs after either success or error, so a failed batch is dropped, not
                    // retried.
                    acks.clear()
                })
                .subscribe(Consumer<BatchAckMsgResponse> {
                    d("ChannelQualityMonitor.sendChannelQualityLog success")
                }, Consumer<Throwable> {
                    d("ChannelQualityMonitor.sendChannelQualityLog error")
                })
        // The swap happens right after subscribing and still inside the lock, so acks arriving
        // during the upload start a new batch and a new 20-second window.
        pendingAcks = mutableListOf()
        firstMessageNtpTime = 0
    }

    private val repo: ChannelMonitorRepo
        get() = repoLazy.value
}
