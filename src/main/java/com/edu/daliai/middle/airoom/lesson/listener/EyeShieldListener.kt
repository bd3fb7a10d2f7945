package com.edu.daliai.middle.airoom.lesson.listener

/**
 * Switches the eye shield of an activity on the stack (the lesson room's eye-protection switch).
 */
interface EyeShieldListener {
    fun onEyeShieldOff()
    fun onEyeShieldOn()
}
