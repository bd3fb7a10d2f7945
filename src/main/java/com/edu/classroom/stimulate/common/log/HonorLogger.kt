/*
 * Sends honor analytics events, one when the leaderboard opens and one when an honor is earned,
 * through an injected EventSink. Each event starts from a fresh Bundle that copies five class
 * identifiers from an injected shared Bundle, then adds its own field.
 */
package com.edu.classroom.stimulate.common.log

import android.os.Bundle
import com.edu.classroom.base.event.EventSink
import javax.inject.Inject

/**
 * 荣誉记录埋点打点
 */
class HonorLogger @Inject constructor() {

    @Inject lateinit var appLog: EventSink
    /**
     * Read-only source for the identifiers. Each event copies values from it into a new Bundle, so
     * the shared one is never changed.
     */
    @Inject lateinit var commonBundle: Bundle

    fun logOpenLeaderboard(highestHonor: String?) {
        val bundle = buildCommonBundle().apply {
            // A null highest honor is still put under the key, with a null value.
            putString("highest_honor", highestHonor)
        }
        appLog.onEvent("open_leaderboard", bundle)
    }

    fun logGetHonor(honor: String) {
        val bundle = buildCommonBundle().apply {
            putString("honor", honor)
        }
        appLog.onEvent("get_honor", bundle)
    }

    /**
     * A key missing from commonBundle makes getString return null, and that null is copied under
     * the same key.
     */
    private fun buildCommonBundle(): Bundle {
        return Bundle().apply {
            putString("banke_id", commonBundle.getString("banke_id"))
            putString("keci_id", commonBundle.getString("keci_id"))
            putString("keshi_id", commonBundle.getString("keshi_id"))
            putString("keshi_type", commonBundle.getString("keshi_type"))
            putString("keshi_name", commonBundle.getString("keshi_name"))
        }
    }
}
