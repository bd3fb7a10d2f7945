/*
 * Tip state for FollowListener.showTip, holding an enable flag, timing values, type and content.
 */
package com.edu.classroom.follow.state

class FollowTip constructor(
    val enabled: Boolean,
    val time: Long,
    val duration: Long,
    val type: Int,
    val content: String = ""
    ) : FollowState2()
