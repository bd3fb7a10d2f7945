/*
 * Forwards each changed observed volume to the visible mic view, caching the last level on the
 * fragment to drop repeats.
 */
package com.edu.classroom

import android.view.View
import androidx.lifecycle.Observer

class VolumeObserver(private val fragment: CompeteMicHalfFragment) : Observer<Int> {
    override fun onChanged(t: Int) {
        updateVolume(t)
    }

    fun updateVolume(volume: Int) {
        // Only a changed volume level is forwarded to the views
        if (fragment.lastVolume != volume) {
            // Cached before the visibility checks, so if both views are visible nothing is posted,
            // yet a repeat of that level is still dropped.
            fragment.lastVolume = volume
            if (fragment.compete_mic_view?.visibility == View.VISIBLE) {
                if (fragment.compete_mic_video_view?.visibility != View.VISIBLE) {
                    fragment.safePost(fragment.compete_mic_view) {
                        fragment.compete_mic_view?.setVoiceLevel(volume)
                    }
                }
            } else {
                fragment.safePost(fragment.compete_mic_video_view) {
                    fragment.compete_mic_video_view?.setVoiceLevel(volume)
                }
            }
        }
    }
}
