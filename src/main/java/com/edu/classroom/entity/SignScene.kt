/*
 * Integer-coded sign scenes: unknown at 0, then before teaching, during teaching and playback.
 */
package com.edu.classroom.entity

enum class SignScene(val value: Int) {
    SignSceneUnknown(0),
    SignSceneBeforeTeaching(1),
    SignSceneDuringTeaching(2),
    SignScenePlayback(3),;

    companion object
}
