/*
 * Feeds volume values from a LiveData into whichever link-mic panel a CompeteMicFragment is
 * showing. onChanged forwards to onVolumeChanged. That method drops a value equal to the
 * fragment's lastVolume, stores any new value there, and posts setVoiceLevel to the audio view if
 * it is VISIBLE, or else to the video view if that is VISIBLE. lastVolume is kept on the fragment,
 * so it is shared with the fragment.
 */
package com.edu.classroom

import android.view.View
import androidx.lifecycle.Observer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class UserVolumeObserver(private val fragment: CompeteMicFragment) : Observer<Int> {
    override fun onChanged(t: Int) {
        onVolumeChanged(t)
    }

    fun onVolumeChanged(volume: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(volume), this, changeQuickRedirect, false, 2220).isSupported) {
            return
        }
        // The value 30, 30, 45 updates the level for 30 and 45 only. lastVolume is stored even
        // when no panel is visible, so the same value arriving after a panel appears is skipped.
        if (volume != fragment.lastVolume) {
            fragment.lastVolume = volume
            val audioVisible = fragment.compete_mic_view?.visibility == View.VISIBLE
            if (audioVisible) {
                // The level is set in a posted callback, and the view is null-checked again inside
                // it, since it may be gone by then.
                fragment.safePost(fragment.compete_mic_view) {
                    if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2221).isSupported) {
                        return@safePost
                    }
                    fragment.compete_mic_view?.apply {
                        setVoiceLevel(volume)
                    }
                }
            } else {
                // The video view is checked only when the audio view is not VISIBLE, so audio
                // takes precedence if both show.
                val videoVisible = fragment.compete_mic_video_view?.visibility == View.VISIBLE
                if(videoVisible){
                    fragment.safePost(fragment.compete_mic_video_view) {
                        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2222).isSupported) {
                            return@safePost
                        }
                        fragment.compete_mic_video_view?.apply {
                            setVoiceLevel(volume)
                        }
                    }
                }

            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
