/*
 * Records envelope UI events through the shared logger under the envelope tag, each as a named
 * event with a bundle of parameters. Every method first asks PatchProxy whether a redirect handles
 * the call, passing its arguments and its own id, and returns without logging when the result is
 * supported.
 */
package com.edu.classroom.envelope.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object EnvelopeLogger : Logger2("envelope") {

    /**
     * Shared by every method of this object as the redirect handed to PatchProxy.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun logRedEnvelopeShow(teacherId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(teacherId), this, changeQuickRedirect, false, 8892).isSupported) {
            return
        }
        i("red_envelope_show", Bundle().apply {
            putString("teacher_id", teacherId)
        })
    }

    fun logRedEnvelopeActualShow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8893).isSupported) {
            return
        }
        // The actual show and hide events carry an empty bundle, so only the event name tells them
        // apart.
        i("red_envelope_actual_show", Bundle())
    }

    fun logRedEnvelopeActualHide() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8894).isSupported) {
            return
        }
        i("red_envelope_actual_hide", Bundle())
    }

    fun logOpenRedEnvelopeClick(teacherId: String, amount: Int, duration: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(teacherId, amount, duration), this, changeQuickRedirect, false, 8895).isSupported) {
            return
        }
        // Amount is stored as an int and duration as a string, exactly as received; open and close
        // clicks write the same three keys.
        i("open_red_envelope_click", Bundle().apply {
            putString("teacher_id", teacherId)
            putInt("amount", amount)
            putString("duration", duration)
        })
    }

    fun logCloseRedEnvelopeClick(teacherId: String, amount: Int, duration: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(teacherId, amount, duration), this, changeQuickRedirect, false, 8896).isSupported) {
            return
        }
        i("close_red_envelope_click", Bundle().apply {
            putString("teacher_id", teacherId)
            putInt("amount", amount)
            putString("duration", duration)
        })
    }
}
