/*
 * Logs the attempt, success and failure of a hand-up as info events. Each event goes through a
 * Logger2 built with "handsup" and carries an empty Bundle.
 */
package com.edu.classroom.tools.handup.log

import android.os.Bundle
import com.edu.classroom.base.log.Logger2

object HandUpLogger : Logger2("handsup") {

    fun logHandUp() {
        i("hands_up", Bundle())
    }

    fun logHandUpSuccess() {
        i("hands_up_success", Bundle())
    }

    fun logHandUpFailed() {
        i("hands_up_failed", Bundle())
    }

}
