/*
 * Runs an RTC session on top of AbstractRtcEngine and keeps an RtcStateListener from the classroom
 * config in step with it. The listener is started in onEngineStart, paused or resumed along with
 * local video, resumed when a user joins, and stopped after release. joinRoomWithFlags turns a
 * two-bit mode into link-mic stats, client role, local media switches and a publish report. Each
 * override first offers the call to PatchProxy and skips its own body when the result isSupported.
 */
package com.edu.classroom.rtc.manager.engine.oner

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.room.RtcStateListener
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.rtc.api.RtcStateReporter
import com.edu.classroom.rtc.api.controller.RtcController
import com.edu.classroom.rtc.manager.engine.AbstractRtcEngine
import com.edu.classroom.rtc.manager.engine.EngineCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OnerRtcEngine : AbstractRtcEngine, RtcController {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null when the config has none; every use is a ?. call, so the listener hooks then do
     * nothing.
     */
    private var rtcStateListener: RtcStateListener? = null

    constructor(
        context: Context,
        roomId: String,
        rtcAppId: String,
        bid: String,
        mOnerEngineCallBack: EngineCallback,
        enabled: Boolean
    ) : super(
        context,
        roomId,
        bid,
        null,
        rtcAppId,
        mOnerEngineCallBack,
        enabled
    ) {
        // Set in the constructor body after the superclass has built sdkProxy, so it applies
        // before any room can be joined.
        sdkProxy.setExternalVideoSource(true, true, true, true)
        rtcStateListener = ClassroomConfig2.getInstance().businessConfig.rtcConfig.mediaConfig
    }

    override fun onEngineStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 16826).isSupported) {
            return
        }
        rtcStateListener?.start()
    }

    /**
     * Returns true unless a patch supplies the result; broadcaster goes to PatchProxy as byte 1 or
     * 0.
     */
    override fun joinRoomWithFlags(roomId: String, mode: Int, broadcaster: Boolean): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any>(roomId, mode, if (broadcaster) 1.toByte() else 0.toByte()),
            this,
            patchRedirect,
            false,
            16827
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The complement keeps the two low bits as enabled media: mode 0 gives 3, mode 1 gives 2,
        // mode 2 (video off) gives 1, mode 3 gives 0.
        rtcStats.startLinkmic(mode.inv() and 3)
        if (broadcaster) {
            sdkProxy.setClientRole(roomId, ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER)
        }
        // Reset on every join, before the media switches below run.
        publishing = true
        startTime = 0L
        endTime = 0L
        // mode bit 2 disables video, bit 1 disables audio
        val videoDisable = mode and 2 == 2
        if (videoDisable) {
            rtcStats.removeLinkmicType(2)
        }
        // Goes through this class's override, so the RtcStateListener is paused or resumed as
        // well.
        enableLocalVideo(!videoDisable)
        val audioDisable = mode and 1 == 1
        enableLocalAudio(!audioDisable)
        // Reported after both switches, with enabled rather than disabled flags: mode 1 reports
        // video true and audio false.
        RtcStateReporter.reportStartPublish(!videoDisable, !audioDisable)
        return true
    }

    override fun enableLocalAudio(enabled: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (enabled) 1.toByte() else 0.toByte()),
                this,
                patchRedirect,
                false,
                16828
            ).isSupported
        ) {
            return
        }
        super.enableLocalAudio(enabled)
    }

    override fun enableLocalVideo(enabled: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (enabled) 1.toByte() else 0.toByte()),
                this,
                patchRedirect,
                false,
                16829
            ).isSupported
        ) {
            return
        }
        super.enableLocalVideo(enabled)
        // The listener follows local video only; enableLocalAudio leaves it untouched.
        if (enabled) {
            rtcStateListener?.resume()
        } else {
            rtcStateListener?.pause()
        }
    }

    /**
     * Resumes the listener on every join, whatever userId and publishing are.
     */
    override fun onUserJoined(userId: String, publishing: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(userId, if (publishing) 1.toByte() else 0.toByte()),
                this,
                patchRedirect,
                false,
                16830
            ).isSupported
        ) {
            return
        }
        rtcStateListener?.resume()
    }

    override fun release() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                patchRedirect,
                false,
                16831
            ).isSupported
        ) {
            return
        }
        super.release()
        rtcStateListener?.stop()
    }
}
