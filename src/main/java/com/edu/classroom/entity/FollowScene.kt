/*
 * Integer-coded follow scenes: unknown at 0, live at 1, playback at 2.
 */
package com.edu.classroom.entity

enum class FollowScene(val value: Int) {
    FollowSceneUnknown(0),
    FollowSceneLive(1),
    FollowScenePlayback(2),;

    companion object
}
