/*
 * Error callback that logs each Throwable through PKLogger with a fixed team-round message.
 */
package com.edu.classroom.pk.core.classmode

import com.edu.classroom.pk.core.PKLogger

object InitTeamRoundErrorLogger : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        PKLogger.e("LivePkManager.initTeamRound error", it)
    }
}
