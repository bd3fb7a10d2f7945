/*
 * Immutable settings with defaults for follow behavior, handed to a presenter through
 * FollowPresenter.setConfig.
 */
package com.edu.classroom.follow.control

data class FollowConfig(
    val lowVolumeTime: Long = 3,
    val lowVolumeTipJustStart: Boolean = false,
    val showResultErrorTip: Boolean = true,
    val supportPlayback: Boolean = true,
    val hideResultWhenFollowOff: Boolean = false,
    val showCharVolume: Boolean = false,
)
