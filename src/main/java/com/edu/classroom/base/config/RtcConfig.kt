package com.edu.classroom.base.config

import com.edu.classroom.base.room.DefaultRoomManager
import com.edu.classroom.base.room.RoomLayout
import com.edu.classroom.base.room.RoomManager
import com.edu.classroom.base.room.RtcStateListener
import com.edu.classroom.base.rtc.RtcStreamReporter
import com.edu.classroom.compat.IOnerSDKProxy

/**
 * Values are read from the builder once, so changing the builder after build() does not alter this
 * config.
 */
class RtcConfig private constructor(builder: Builder) {
    val roomSettings = builder.roomSettings
    val micEnabled = builder.micEnabled
    val cameraEnabled = builder.cameraEnabled
    val chatEnabled = builder.chatEnabled
    val screenShareEnabled = builder.screenShareEnabled
    val layout = builder.layout
    val recordingEnabled = builder.recordingEnabled
    val mediaConfig = builder.mediaConfig
    val liveEnabled = builder.liveEnabled
    val cacheEnabled = builder.cacheEnabled
    /** Whether only the streams the classroom's lists name are pulled. */
    val validStreamEnabled = builder.validStreamEnabled
    /** The RTC engine the app makes itself, used when isSdkEnabled; else the classroom's own. */
    val sdkFactory = builder.sdkFactory
    val isSdkEnabled = builder.isSdkEnabled
    /** Engines render through the loaded VideoRenderer. */
    val isRendererEnabled = builder.isRendererEnabled
    /** The stream manager's room listeners hear every room the engine joins. */
    val isMultiRoomEnabled = builder.isMultiRoomEnabled
    val streamReporter = builder.streamReporter
    val isMirrorEnabled = builder.isMirrorEnabled
    val isEffectEnabled = builder.isEffectEnabled
    val isHardwareEncodingEnabled = builder.isHardwareEncodingEnabled

    @ClassroomConfigDsl
    class Builder {
        /**
         * Each Builder creates its own DefaultRoomManager unless another manager is assigned.
         */
        var roomSettings: RoomManager = DefaultRoomManager()
        var micEnabled: Boolean = true
        var cameraEnabled: Boolean = false
        var chatEnabled: Boolean = true
        var liveEnabled: Boolean = false
        var cacheEnabled: Boolean = false
        var validStreamEnabled: Boolean = true
        var sdkFactory: (() -> IOnerSDKProxy)? = null
        var isSdkEnabled: Boolean = false
        var isRendererEnabled: Boolean = false
        var isMultiRoomEnabled: Boolean = true
        var streamReporter: RtcStreamReporter? = null
        var isMirrorEnabled: Boolean = true
        var isEffectEnabled: Boolean = false
        var isHardwareEncodingEnabled: Boolean = true
        var screenShareEnabled: Boolean = true
        /**
         * layout and mediaConfig stay null unless set, so readers must handle null.
         */
        var layout: RoomLayout? = null
        var recordingEnabled: Boolean = false
        var mediaConfig: RtcStateListener? = null

        fun build(): RtcConfig {
            return RtcConfig(this)
        }
    }
}
