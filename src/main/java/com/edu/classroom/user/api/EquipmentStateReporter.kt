/*
 * Turns camera, microphone and RTC room states into Bundle fields and writes them through
 * EquipmentLogger, with a fixed event name for each method. Each nullable state adds its keys only
 * when present, so a missing state leaves its keys out rather than writing defaults. The teacher
 * variant adds raw Int statuses and flags. The idl variant repeats the general one with a success
 * flag. The mute variant records only the request and its outcome.
 */
package com.edu.classroom.user.api

import android.os.Bundle
import edu.drariza.common.RtcRoomToPush
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState

/**
 * Reporter that reports equipment state changes
 */
object EquipmentStateReporter {
    fun sendTeacherEquipmentState(
        audioStatus: Int,
        videoStatus: Int,
        streamMode: Int,
        teacherRoomStatus: Int,
        highCameraOpen: Boolean,
        screenShareOpen: Boolean,
        globalEnablePushAudio: Boolean,
        cameraState: UserCameraState?
    ) {
        val data = Bundle().apply {
            putInt("audioStatus", audioStatus)
            putInt("videoStatus", videoStatus)
            putInt("streamMode", streamMode)
            putInt("teacherRoomStatus", teacherRoomStatus)
            putBoolean("highCameraOpen", highCameraOpen)
            putBoolean("screenShareOpen", screenShareOpen)
            putBoolean("globalEnablePushAudio", globalEnablePushAudio)

            // Camera keys are added only when cameraState is non-null; the other seven keys are
            // always present.
            cameraState?.let {
                putBoolean("cameraOpen", it.camera_open)
                putBoolean("enablePushVideo", it.enable_push_video)
                putBoolean("hasCameraAuth", it.has_auth)
                putInt("cameraVersion", it.version)
            }
        }
        EquipmentLogger.i(
            "teacher_equipment_state_change",
            bundle = data
        )
    }

    fun sendEquipmentState(
        audioStatus: UserMicrophoneState?,
        videoStatus: UserCameraState?,
        roomInfo: RtcRoomToPush?
    ) {
        val data = Bundle().apply {
            // Example: with only videoStatus non-null, the bundle holds exactly cameraOpen,
            // enablePushVideo, hasCameraAuth and cameraVersion; with all three states null it is
            // empty.
            videoStatus?.let {
                putBoolean("cameraOpen", it.camera_open)
                putBoolean("enablePushVideo", it.enable_push_video)
                putBoolean("hasCameraAuth", it.has_auth)
                putInt("cameraVersion", it.version)
            }
            audioStatus?.let {
                putBoolean("microphoneOpen", it.microphone_open)
                putBoolean("enablePushAudio", it.enable_push_audio)
                putBoolean("hasMicrophoneAuth", it.has_auth)
                // The microphone version goes under "microVersion", beside "cameraVersion" for the
                // camera, so readers of these logs must use these exact keys.
                putInt("microVersion", it.version)
            }
            roomInfo?.let {
                putString("roomId", it.rtc_room_id)
                putInt("roomIdVersion", it.version)
            }
        }
        EquipmentLogger.i(
            "equipment_state_change",
            bundle = data
        )
    }

    /**
     * Same key layout as sendEquipmentState, logged under a separate event name.
     */
    fun sendEquipmentStateIdl(
        audioStatus: UserMicrophoneState?,
        videoStatus: UserCameraState?,
        roomInfo: RtcRoomToPush?,
        success: Boolean
    ) {
        val data = Bundle().apply {
            videoStatus?.let {
                putBoolean("cameraOpen", it.camera_open)
                putBoolean("enablePushVideo", it.enable_push_video)
                putBoolean("hasCameraAuth", it.has_auth)
                putInt("cameraVersion", it.version)
            }
            audioStatus?.let {
                putBoolean("microphoneOpen", it.microphone_open)
                putBoolean("enablePushAudio", it.enable_push_audio)
                putBoolean("hasMicrophoneAuth", it.has_auth)
                putInt("microVersion", it.version)
            }
            roomInfo?.let {
                putString("roomId", it.rtc_room_id)
                putInt("roomIdVersion", it.version)
            }
            // Unlike the three optional groups, success is written on every call, so this bundle
            // is never empty.
            putBoolean("success", success)
        }
        EquipmentLogger.i(
            "equipment_state_idl",
            bundle = data
        )
    }

    fun sendMuteVideo(
        mute: Boolean,
        success: Boolean
    ) {
        // Both flags are always written; no camera or microphone state is included.
        val data = Bundle().apply {
            putBoolean("mute", mute)
            putBoolean("success", success)
        }
        EquipmentLogger.i(
            "equipment_mute_video_request",
            bundle = data
        )
    }
}
