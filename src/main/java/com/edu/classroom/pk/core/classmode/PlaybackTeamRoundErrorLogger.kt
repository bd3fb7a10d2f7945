/*
 * Logs a failed full team round list request with its throwable, as that request's error callback.
 */
package com.edu.classroom.pk.core.classmode

import com.edu.classroom.pk.core.PKLogger

internal object PlaybackTeamRoundErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        PKLogger.e("PlaybackManager.requestFullTeamRoundList error", error)
    }

}
