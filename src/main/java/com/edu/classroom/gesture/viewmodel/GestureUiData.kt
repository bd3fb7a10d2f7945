/*
 * Bundles the UI data for one gesture; reading any lateinit field before it is set throws an
 * exception.
 */
package com.edu.classroom.gesture.viewmodel

class GestureUiData {
    lateinit var gesturePrompt: GesturePrompt
    lateinit var actionText: String
    lateinit var teacherAnimData: AnimationData
    lateinit var bigAnimData: AnimationData
    lateinit var tipsAnimData: AnimationData
}
