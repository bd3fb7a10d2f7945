/*
 * Holds RTC state in memory and plays no media. startPublish and stopPublish flip one publishing
 * flag, add or remove the user's own id in the streamIds LiveData, and tell the event listener of
 * the change. getStream creates one RtcViewModel per user id on first use and returns it
 * afterwards, so the preview and mute flags set on it are kept. Roles are stored only for the
 * user's own id. The preview view is created lazily, and most of the media setters do nothing.
 */
package com.edu.classroom.core.di

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.NetOperator
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.RtcViewModel
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.entity.ClientRole
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment
import javax.inject.Inject

/**
 * The playback graph's RTC engine (a replay joins no RTC room; the live graph's is the stream
 * manager, rtc/manager): it keeps the publishing, role, mute and stream state the callers read,
 * with no media of its own.
 */
@ClassroomScope
class LiveRtcEngine @Inject constructor() : RtcEngine, NetOperator {

    /**
     * Remote streams keyed first by room id. getAllRemoteStreams returns this map itself rather
     * than a copy, so callers see any later change to it.
     */
    private val streams = mutableMapOf<String, MutableMap<String, UserStream>>()
    /**
     * One view model per user id, kept for the engine's scope. Flags written through getStream
     * therefore persist across calls.
     */
    private val views = mutableMapOf<String, RtcViewModel>()
    /**
     * Holds the user's own id while publishing and is empty otherwise.
     */
    private val streamIds = MutableLiveData<Set<String>>(emptySet())
    private val clientRoles = MutableLiveData<Map<String, ClientRole>>(emptyMap())
    private val equipmentRules = MutableLiveData<Map<RtcEquipment, RtcConfRule>>(emptyMap())
    /**
     * Read anew from the global config on each access, so every call uses the account that is
     * current at that moment.
     */
    private val selfId: String get() = ClassroomConfig2.instance.accountInfo.userId()
    private var roomListener: RtcRoomListener? = null
    private var eventListener: RtcEventListener? = null
    private var preview: TextureView? = null
    private var publishing = false
    private var audioEnabled = true

    override fun getRemoteStreams(roomId: String): Map<String, UserStream> = streams[roomId] ?: emptyMap()

    override fun getAllRemoteStreams(): Map<String, Map<String, UserStream>> = streams

    override fun setRoomListener(listener: RtcRoomListener) {
        roomListener = listener
    }

    override fun setEventListener(listener: RtcEventListener) {
        eventListener = listener
    }

    override fun getEquipmentRules(): LiveData<Map<RtcEquipment, RtcConfRule>> = equipmentRules

    /**
     * The first call creates a TextureView on the config's context, and each later call returns
     * that same view.
     */
    override fun getPreviewView(): TextureView =
        preview ?: TextureView(ClassroomConfig2.instance.context).also { preview = it }

    override fun startPreview() {
        // Attaches the single preview view to the user's own view model. Calling this twice
        // assigns the same view again.
        getStream(selfId).localView = getPreviewView()
    }

    override fun getStream(userId: String): RtcViewModel = views.getOrPut(userId) { RtcViewModel(userId) }

    override fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode) {}

    /**
     * A connection is reported exactly when publishing is on.
     */
    override fun isConnected(): Boolean = publishing

    override fun startPublish() {
        // The guard notifies the listener once per transition. For example, start, start, stop
        // delivers true and then false.
        if (publishing) return
        publishing = true
        // LiveData.setValue must run on the main thread. Set plus an id that is already present
        // leaves the set unchanged.
        streamIds.value = streamIds.value.orEmpty() + selfId
        eventListener?.onConnectionChanged(true)
    }

    override fun stopPublish() {
        if (!publishing) return
        publishing = false
        streamIds.value = streamIds.value.orEmpty() - selfId
        eventListener?.onConnectionChanged(false)
    }

    override fun getStreamIds(): LiveData<Set<String>> = streamIds

    /**
     * The reason is ignored. Muting clears isAudioEnabled on that user's view model and creates
     * the model if it is absent.
     */
    override fun setStreamMuted(reason: String, userId: String, muted: Boolean) {
        getStream(userId).isAudioEnabled = !muted
    }

    override fun getClientRoles(): LiveData<Map<String, ClientRole>> = clientRoles

    override fun setClientRole(reason: String, role: ClientRole) {
        // Builds a new map that holds the user's own role, which overwrites any earlier role for
        // that id.
        clientRoles.value = clientRoles.value.orEmpty() + (selfId to role)
    }

    override fun isAudioEnabled(): Boolean = audioEnabled

    /**
     * This field is separate from the view model's flag. setStreamMuted on the user's own id
     * changes the model but not this field.
     */
    override fun setAudioEnabled(enabled: Boolean) {
        audioEnabled = enabled
        getStream(selfId).isAudioEnabled = enabled
    }

    override fun setVideoEnabled(enabled: Boolean) {}

    override fun setAudioProfile(profile: Int) {}

    override fun setVideoDimensions(width: Int, height: Int) {}

    override fun setVideoBitrate(frameRate: Int, bitrate: Int) {}

    override fun setVideoResolution(frameRate: Int, dimensionWidth: Int, dimensionHeight: Int, bitrate: Int, strategy: ClassroomOnerStrategy?) {}

    override fun setStreamPaused(reason: String, streamId: String, paused: Boolean) {}

    /**
     * The room and link ids are ignored; both overloads share the single publishing flag.
     */
    override fun startPublish(roomId: String, linkMicId: String) = startPublish()

    override fun stopPublish(roomId: String, linkMicId: String) = stopPublish()

    /**
     * Stopping only ends publishing. Listeners, view models and the preview view remain.
     */
    override fun stop() = stopPublish()
}
