/*
 * Stop state for FollowListener.showStop; only level is required, resultType defaults to -1 and
 * showResultErrorTip to false.
 */
package com.edu.classroom.follow.state

import edu.drariza.follow.FollowLevel

data class StopState(
    val level: FollowLevel,
    val resultType: Int = -1,
    val followId: String = "",
    val stimulateContent: String = "",
    val showResultErrorTip: Boolean = false,
) : FollowState2()
