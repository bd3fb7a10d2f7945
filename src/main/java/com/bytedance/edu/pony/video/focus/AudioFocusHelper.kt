/*
 * Tracks music-stream audio focus for one caller at a time and turns system focus changes into
 * pause, resume and duck calls on the responder given to requestFocus. focusState mirrors the last
 * known focus, while focusDenied and lostFocus record whether a resume is owed once focus returns.
 * abandonFocus clears the responder, so focus changes after it reach nobody.
 */
package com.bytedance.edu.pony.video.focus

import android.content.Context
import android.media.AudioManager

/**
 *Description: 音频焦点控制
 */
class AudioFocusHelper(context: Context) : AudioManager.OnAudioFocusChangeListener {

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // 初始为未持有焦点
    private var focusState = AudioManager.AUDIOFOCUS_LOSS
    private var focusDenied = false
    private var lostFocus = false
    private var responder: AudioFocusResponder? = null

    fun requestFocus(responder: AudioFocusResponder) {
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return
        }
        this.responder = responder
        val result = audioManager.requestAudioFocus(
            this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        )
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioManager.AUDIOFOCUS_GAIN
        } else {
            focusDenied = true
        }
    }

    fun abandonFocus() {
        focusDenied = false
        audioManager.abandonAudioFocus(this)
        focusState = AudioManager.AUDIOFOCUS_LOSS
        responder = null
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Repeated reports of the current state are dropped; otherwise focusState is updated
        // before the callbacks run.
        if (focusState == focusChange) {
            // 焦点状态未变化，不处理
            return
        }
        focusState = focusChange
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                // Resume is sent only when focus was denied or lost earlier. For example, a denied
                // request followed by a gain calls onResume once and clears both flags; ducking is
                // lifted on every gain.
                if (focusDenied || lostFocus) {
                    responder?.onResume()
                    focusDenied = false
                    lostFocus = false
                }
                responder?.onDuck(false)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> {
                lostFocus = true
                responder?.onPause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                responder?.onDuck(true)
            }
        }
    }

    interface AudioFocusResponder {
        fun onPause()
        fun onResume()
        fun onDuck(isDuck: Boolean)
    }
}
