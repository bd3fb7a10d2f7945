/*
 * Builds microphone-link analytics events and sends each one to the caller's EventSink under a
 * fixed event name, with a Bundle of parameters. Most events carry the mic id and a link-type
 * label that micTypeName picks from three constants. The multi-mic events carry a teacher id
 * instead. The object holds no state, and each call builds a new Bundle.
 */
package com.edu.classroom.anim

import android.os.Bundle
import com.edu.classroom.LinkType
import com.edu.classroom.base.event.EventSink

object MicroLogger {
    private const val UNKNOWN_TYPE = "unknow"
    private const val AUDIO_TYPE = "audio"
    private const val VIDEO_TYPE = "video"

    fun reportMicShow(type: LinkType, micId: String, appLog: EventSink) {
        val bundle = Bundle().apply {
            putString("micro_type", micTypeName(type))
            putString("mic_id", micId)
        }
        appLog.onEvent("micro_show", bundle)
    }

    /**
     * Multi-mic events use the key link_mic_id rather than mic_id and send no micro_type.
     */
    fun reportMultiMicShow(micId: String, teacherId: String, appLog: EventSink) {
        val bundle = Bundle().apply {
            putString("link_mic_id", micId)
            putString("teacher_id", teacherId)
        }
        appLog.onEvent("micro_multi_show", bundle)
    }

    fun reportAskMic(type: LinkType, micId: String, isSuccess: Boolean, appLog: EventSink) {
        val bundle = Bundle().apply {
            putString("micro_type", micTypeName(type))
            putString("mic_id", micId)
            // The boolean is sent as the string "success" or "fail", not through putBoolean.
            putString("request_result", if (isSuccess) "success" else "fail")
        }
        appLog.onEvent("ask_micro", bundle)
    }

    fun reportAskMultiMic(micId: String, teacherId: String, appLog: EventSink) {
        val bundle = Bundle().apply {
            putString("link_mic_id", micId)
            putString("teacher_id", teacherId)
        }
        appLog.onEvent("ask_micro_multi", bundle)
    }

    fun reportGetMic(type: LinkType, micId: String, appLog: EventSink) {
        val bundle = Bundle().apply {
            putString("micro_type", micTypeName(type))
            putString("mic_id", micId)
        }
        appLog.onEvent("get_micro", bundle)
    }


    /**
     * Only PURE_AUDIO and AUDIO_VIDEO get their own labels. Every other LinkType value is reported
     * as UNKNOWN_TYPE.
     */
    private fun micTypeName(type: LinkType) = when (type) {
        LinkType.PURE_AUDIO -> AUDIO_TYPE
        LinkType.AUDIO_VIDEO -> VIDEO_TYPE
        else -> UNKNOWN_TYPE
    }

    fun reportRandomMicShow(appLog: EventSink) {
        // The event is sent with an empty Bundle, so it carries no parameters.
        val bundle = Bundle()
        appLog.onEvent("random_microphone_show", bundle)
    }

    fun reportCancelMic(type: LinkType, micId: String, duration: Long, appLog: EventSink) {
        val bundle = Bundle().apply {
            putString("micro_type", micTypeName(type))
            putString("mic_id", micId)
            // Duration is stored as a long, in whatever unit the caller passes.
            putLong("duration", duration)
        }
        appLog.onEvent("s_cancal_mic", bundle)
    }

    fun reportUnfoldMicControl(type: LinkType, micId: String, isFold: Boolean, appLog: EventSink) {
        val bundle = Bundle().apply {
            putString("micro_type", micTypeName(type))
            putString("mic_id", micId)
            // isFold true reports "fold" and false reports "unfold".
            putString("position", if (isFold) "fold" else "unfold")
        }
        appLog.onEvent("unfold_micro_control", bundle)
    }

}
