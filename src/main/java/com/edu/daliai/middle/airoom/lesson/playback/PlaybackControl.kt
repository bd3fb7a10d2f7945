/*
 * Declares show and hide with an animation flag, plus nullable hide and click callbacks.
 */
package com.edu.daliai.middle.airoom.lesson.playback

interface PlaybackControl {
    fun doHide(animate: Boolean)
    fun doShow(animate: Boolean)
    fun setHideCallback(callback: (() -> Unit)?)
    fun setClickCallback(callback: (() -> Unit)?)
}
