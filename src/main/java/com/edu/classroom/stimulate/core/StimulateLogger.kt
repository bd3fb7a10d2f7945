/*
 * Logger tagged "stimulate", with a helper that records message decode failures as errors.
 */
package com.edu.classroom.stimulate.core

import com.edu.classroom.base.log.Logger2

object StimulateLogger: Logger2("stimulate") {
    fun logDecodeError(throwable: Throwable) {
        e("msg_decode_error", throwable)
    }
}
