/*
 * Sends quick-word and speech-input analytics events to the one EventSink set through setTracker.
 * Each log method picks an event name and, for some events, builds a Bundle of string parameters
 * before passing it to the sink. Booleans become fixed words such as agree/disagree, suc/fail or
 * on/off, and numbers become their text. Until a tracker is set, or after it is set to null, calls
 * are dropped without error. Most methods first let PatchProxy take over the call and return early
 * when it does.
 */
package com.edu.classroom.im.ui.half

import android.os.Bundle

import com.edu.classroom.base.event.EventSink
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object QuickWordLogger {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * The object is a singleton, so all callers in the process share this one field, and the last
     * setTracker call wins.
     */
    private var tracker: EventSink? = null

    /**
     * Passing null turns logging off; events sent while no tracker is set are not queued for a
     * later tracker.
     */
    fun setTracker(tracker: EventSink?) {
        this.tracker = tracker
    }

    /**
     * Sends an event without parameters; the safe call makes it a no-op when tracker is null.
     */
    fun logSpeechButtonClick() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11113
            ).isSupported
        ) {
            return
        }
        tracker?.onEvent("speech_to_text_button")
    }

    fun logQuickLanguageClick() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11114
            ).isSupported
        ) {
            return
        }
        tracker?.onEvent("quick_language_click")
    }

    fun logQuickLanguageUse(content: String) {
        if (PatchProxy.proxy(
                arrayOf(content),
                this,
                changeQuickRedirect,
                false,
                11115
            ).isSupported
        ) {
            return
        }
        // The null check means the Bundle is only built when there is a sink to receive it.
        if (tracker != null) {
            val bundle = Bundle()
            // content is forwarded unchanged, so an empty string is still logged as a
            // quick_language_use event.
            bundle.putString("content", content)
            tracker?.onEvent("quick_language_use", bundle)
        }
    }

    fun logMicAuthResult(isGranted: Boolean) {
        // The Boolean goes into PatchProxy's argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isGranted) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                11116
            ).isSupported
        ) {
            return
        }
        if (tracker != null) {
            val bundle = Bundle()
            // Example: logMicAuthResult(false) sends get_micro_auth with result = "disagree".
            bundle.putString("result", if (isGranted) "agree" else "disagree")
            tracker?.onEvent("get_micro_auth", bundle)
        }
    }

    fun logQuickLanguageStatus(isEnabled: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isEnabled) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                11117
            ).isSupported
        ) {
            return
        }
        if (tracker != null) {
            val bundle = Bundle()
            // Example: logQuickLanguageStatus(true) sends status = "suc".
            // QuickWordManager.loadDrawables and QuickWordObserver.onStateChanged both call this
            // method.
            bundle.putString("status", if (isEnabled) "suc" else "fail")
            tracker?.onEvent("quick_language_status", bundle)
        }
    }

    fun logSpeechToTextResult(isSuccessful: Boolean, duration: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isSuccessful) 1 else 0).toByte(), duration),
                this,
                changeQuickRedirect,
                false,
                11118
            ).isSupported
        ) {
            return
        }
        if (tracker != null) {
            val bundle = Bundle()
            // The duration is sent as its decimal text. For example, (true, 1500) gives duration =
            // "1500" and result = "success".
            bundle.putString("duration", duration.toString())
            bundle.putString("result", if (isSuccessful) "success" else "fail")
            tracker?.onEvent("speech_to_text_result", bundle)
        }
    }

    fun logSpeechSend() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11119
            ).isSupported
        ) {
            return
        }
        tracker?.onEvent("speech_to_text_send")
    }

    fun logSpeechCancel() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11120
            ).isSupported
        ) {
            return
        }
        tracker?.onEvent("speech_to_text_cancel")
    }

    fun logTextInputButton() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11121
            ).isSupported
        ) {
            return
        }
        tracker?.onEvent("text_input_button")
    }

    fun logTextInputSend() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11122
            ).isSupported
        ) {
            return
        }
        tracker?.onEvent("text_input_send_button")
    }

    /**
     * 课中仅看老师
     */
    fun logOnlySeeTeacher() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11123
            ).isSupported
        ) {
            return
        }
        // Each call tags the event with the fixed class_type value "2".
        tracker?.let {
            val bundle = Bundle()
            bundle.putString("class_type", "2")
            it.onEvent("only_see_teacher", bundle)
        }
    }

    fun logStatusBarClick(isOpen: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isOpen) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                11124
            ).isSupported
        ) {
            return
        }
        tracker?.let {
            val bundle = Bundle()
            // isOpen true sends status = "on", and false sends "off".
            bundle.putString("status", if (isOpen) "on" else "off")
            it.onEvent("status_bar_click", bundle)
        }
    }

    fun logNewMessageShow(type: String) {
        if (PatchProxy.proxy(
                arrayOf(type),
                this,
                changeQuickRedirect,
                false,
                11125
            ).isSupported
        ) {
            return
        }
        tracker?.let {
            val bundle = Bundle()
            // type is passed through as given, so the caller decides which values appear in the
            // event.
            bundle.putString("type", type)
            it.onEvent("new_message_show", bundle)
        }
    }

    fun logNewMessageClick() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11126
            ).isSupported
        ) {
            return
        }
        tracker?.onEvent("new_message_click")
    }

    /**
     * Like new_message_click, call_one_show carries no parameters.
     */
    fun logCallOneShow() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11128
            ).isSupported
        ) {
            return
        }
        tracker?.onEvent("call_one_show")
    }
}
