/*
 * Holds the state of one AI room screen as LiveData. Channel messages supply the room status, the
 * part id and kick-out notices, while callers push playback values such as materials, components,
 * seek, duration and finish through the setters. connectChannel registers the FSM handlers, a
 * room_status observer and a kick_out watcher, then starts the channel, and onCleared takes them
 * down again. Most setters use postValue, so observers get values later on the main thread, and
 * several outputs are distinctUntilChanged, so an equal value posted again is not delivered a
 * second time.
 */
package com.edu.daliai.middle.airoom.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.airoom.core.beans.Triad
import com.edu.daliai.middle.airoom.core.channel.IChannelService
import com.edu.daliai.middle.airoom.core.channel.watcher.MsgWatcher
import com.edu.daliai.middle.airoom.core.fsm.FieldObserver
import com.edu.daliai.middle.airoom.core.fsm.FsmChannel
import com.edu.daliai.middle.airoom.core.model.KickOutMessage
import com.edu.daliai.middle.airoom.core.model.RoomData
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.room.ChannelConf
import com.edu.daliai.middle.common.room.Fsm
import com.edu.daliai.middle.common.room.FsmField
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.common.tools.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.wire.ProtoAdapter

/**
 * part_info and room_id only seed their LiveData, and nothing here updates them later; a null
 * channelConf makes connectChannel a no-op.
 */
open class AiRoomFragmentViewModel(
    part_info: PartInfo,
    room_id: String,
    val businessScene: BusinessScene,
    private val channelConf: ChannelConf?
) : ViewModel() {
    /**
     * Registered under "public_fsm"; only this handler gets the room_status observer, and the
     * private one just receives "private_fsm" messages.
     */
    var publicFsmHandler: FsmChannel = FsmChannel()
        private set
    var privateFsmHandler: FsmChannel = FsmChannel()
        private set
    private val partIdLiveData = MutableLiveData<Int>()
    val partId: LiveData<Int> = partIdLiveData
    private val kickOutLiveData = MutableLiveData<KickOutMessage>()
    val kickOutMessage: LiveData<KickOutMessage> = kickOutLiveData
    private val fsmFieldStatusLiveData = MutableLiveData<FsmFieldStatus>()
    val fsmFieldStatus: LiveData<FsmFieldStatus> = fsmFieldStatusLiveData
    val partInfo: LiveData<PartInfo> = MutableLiveData(part_info)
    val roomId: LiveData<String> = MutableLiveData(room_id)
    private val totalMaterialsLiveData = MutableLiveData<List<Long>>()
    /**
     * distinctUntilChanged compares with equals, so posting a new list with the same elements does
     * not notify observers.
     */
    val totalMaterials: LiveData<List<Long>> = Transformations.distinctUntilChanged(totalMaterialsLiveData)
    private val totalComponentsLiveData = MutableLiveData<List<Triad<Long, String, String>>>()
    val totalComponents: LiveData<List<Triad<Long, String, String>>> = Transformations.distinctUntilChanged(totalComponentsLiveData)
    /**
     * Starts as null, and setSeekPosition writes it with setValue, so that call must run on the
     * main thread, unlike the posting setters.
     */
    private var seekPositionLiveData = MutableLiveData<Long>(null)
    var seekPosition: MutableLiveData<Long> = seekPositionLiveData
        private set
    private val currentDurationLiveData = MutableLiveData(0L)
    val currentDuration: LiveData<Long> = Transformations.distinctUntilChanged(currentDurationLiveData)
    private val seekInfoLiveData = MutableLiveData<Float>()
    val seekInfo: LiveData<Float> = Transformations.distinctUntilChanged(seekInfoLiveData)
    private val finishedLiveData = MutableLiveData(false)
    val finished: LiveData<Boolean> = Transformations.distinctUntilChanged(finishedLiveData)
    /**
     * The LiveData is only created on the first hasArrivePathEnd call or setFinished(true), and
     * the same instance is reused after that.
     */
    private val hasArrivePathEndDelegate: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(false) }
    /**
     * Only KickOutMessage payloads are forwarded, and any other type reaching this watcher is
     * ignored.
     */
    private val kickOutWatcher = object : MsgWatcher {
        override fun onMessage(msg: Any) {
            if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 23903).isSupported) {
                return
            }
            if (msg is KickOutMessage) {
                kickOutLiveData.postValue(msg)
            }
        }
    }
    /**
     * Used here only to log received room statuses.
     */
    private val roomStatusChannel = RoomChannelListener(LessonTracker.tracker)

    /** Publishes the room status field of the public FSM and the part it points to. */
    inner class RoomStatusObserver : FieldObserver {
        // When the installed ChangeQuickRedirect reports the call as supported, the method returns
        // without running its own body; every method in this class starts with the same check.
        override fun onReceiveField(data: FsmField) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 23901).isSupported) {
                return
            }
            // The status is posted before the branch, so Unknown and TeachingAfter still reach
            // fsmFieldStatus observers.
            fsmFieldStatusLiveData.postValue(data.field_status)
            roomStatusChannel.logAction("receive RoomStatusObserver_status " + data.field_status.name)
            when (data.field_status) {
                FsmFieldStatus.FsmFieldStatusUnknown -> return
                // After teaching there is no current part, so -1 is posted without decoding the
                // payload.
                FsmFieldStatus.FsmFieldStatusRoomStatusTeachingAfter -> {
                    partIdLiveData.postValue(-1)
                    return
                }
                else -> {
                }
            }
            // Decodes the field bytes as RoomData; a missing part_id returns early and keeps the
            // previous part id.
            val roomPartId = ProtoAdapter.get(RoomData::class.java).decode(data.data).part_id ?: return
            Logger2.debug("RoomStatusObserver_partId", roomPartId.toString())
            partIdLiveData.postValue(roomPartId)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun hasArrivePathEnd(): LiveData<Boolean> {
        // A supported redirect replaces the result; otherwise the lazily created LiveData is
        // returned.
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23892)
        return (if (result.isSupported) result.result else hasArrivePathEndDelegate.value) as LiveData<Boolean>
    }

    fun setSeekInfo(info: Float?) {
        if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 23893).isSupported) {
            return
        }
        seekInfoLiveData.postValue(info)
    }

    fun setTotalMaterials(total: List<Long>) {
        if (PatchProxy.proxy(arrayOf<Any?>(total), this, changeQuickRedirect, false, 23894).isSupported) {
            return
        }
        totalMaterialsLiveData.postValue(total)
    }

    fun setTotalComponents(total: List<Triad<Long, String, String>>) {
        if (PatchProxy.proxy(arrayOf<Any?>(total), this, changeQuickRedirect, false, 23895).isSupported) {
            return
        }
        totalComponentsLiveData.postValue(total)
    }

    fun setCurrentDuration(duration: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(duration), this, changeQuickRedirect, false, 23896).isSupported) {
            return
        }
        currentDurationLiveData.postValue(duration)
    }

    fun setSeekPosition(position: Long?) {
        if (PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 23897).isSupported) {
            return
        }
        seekPositionLiveData.setValue(position)
    }

    fun setFinished(finished: Boolean) {
        // The Boolean is handed to the redirect as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>((if (finished) 1 else 0).toByte()), this, changeQuickRedirect, false, 23898).isSupported) {
            return
        }
        finishedLiveData.postValue(finished)
        // The student played the part to its end: it stays arrived when a seek goes back.
        if (finished) hasArrivePathEndDelegate.value.postValue(true)
    }

    fun connectChannel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23899).isSupported) {
            return
        }
        // A null service, a null channelConf or a null short_link leaves the method without
        // registering anything.
        val iChannelService: IChannelService? = a_2.a(IChannelService::class)
        if (iChannelService != null) {
            val conf = channelConf
            if (conf != null) {
                val short_link = conf.short_link
                if (short_link != null) {
                    // room_id was given as a non-null String in the constructor, so roomId.value
                    // is set here.
                    iChannelService.config(mapOf("polling_url" to short_link, "room_id" to roomId.value!!))
                    iChannelService.registerMsgWatcher("private_fsm", Fsm::class.java, privateFsmHandler)
                    iChannelService.registerMsgWatcher("public_fsm", Fsm::class.java, publicFsmHandler)
                    publicFsmHandler.registerObserver("room_status", RoomStatusObserver())
                    iChannelService.registerMsgWatcher("kick_out", KickOutMessage::class.java, kickOutWatcher)
                    // All watchers and the room_status observer are registered before startChannel
                    // is called.
                    iChannelService.startChannel()
                }
            }
        }
    }

    /**
     * Removes the kick_out watcher, then the room_status observer, then both FSM watchers, and
     * finally stops the channel; it does this even if connectChannel never registered anything.
     */
    public override fun onCleared() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23900).isSupported) {
            return
        }
        super.onCleared()
        val iChannelService: IChannelService? = a_2.a(IChannelService::class)
        if (iChannelService != null) {
            iChannelService.unregisterMsgWatcher("kick_out")
            publicFsmHandler.unregisterObserver("room_status")
            iChannelService.unregisterMsgWatcher("private_fsm")
            iChannelService.unregisterMsgWatcher("public_fsm")
            iChannelService.stopChannel()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
