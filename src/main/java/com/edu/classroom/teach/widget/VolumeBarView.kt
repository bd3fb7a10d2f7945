/*
 * Shows a horizontal volume bar that steps a system audio stream up or down by one and then fades
 * itself away. adjustVolume fades the bar in, changes the volume and updates the icon and progress
 * bar. Each call also restarts a 600 ms timer whose runnable calls dismissBar, which fades the bar
 * out over 1200 ms, sets it GONE and then notifies listener. A new call during that fade cancels
 * it through fadeIn, so the bar stays up while keys keep coming.
 */
package com.edu.classroom.teach.widget

import android.animation.Animator
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.utils.AnimatorEndListener
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class VolumeBarView : LinearLayout {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setBackgroundResource(R.drawable.teach_volume_bar_bg)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.teach_view_volume_bar, this)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * KEYCODE_VOLUME_UP raises the volume and any other key code lowers it. The music stream is
     * used unless alwaysMusic is false and the audio mode is MODE_IN_COMMUNICATION; in that case
     * the voice-call stream is adjusted and never goes below 1. For example, with maximum 15 and
     * current 15, volume up gives index 15 and no volume is set.
     */
    fun adjustVolume(keyCode: Int, alwaysMusic: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(keyCode, (if (alwaysMusic) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                22262
            ).isSupported
        ) {
            return
        }
        fadeIn()
        // Removing the pending hide before reposting means the bar hides 600 ms after the last
        // call, not the first.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 600)
        var stream = AudioManager.STREAM_MUSIC
        // 通话模式下调节通话音量
        if (!alwaysMusic && audioManager.mode == AudioManager.MODE_IN_COMMUNICATION) {
            stream = AudioManager.STREAM_VOICE_CALL
        }
        val maxVolume = audioManager.getStreamMaxVolume(stream)
        val volume = audioManager.getStreamVolume(stream)
        var index: Int
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            index = Math.min(volume + 1, maxVolume)
        } else {
            if (stream == AudioManager.STREAM_VOICE_CALL) {
                // 通话音量最低保持为1
                index = Math.max(1, volume - 1)
            } else {
                index = Math.max(0, volume - 1)
            }
        }
        // Any exception from setting the volume or updating the views is caught, and a fixed
        // message is passed to n.a.
        try {
            if (volume != index) {
                audioManager.setStreamVolume(stream, index, 0)
            }
            // Index 0 shows the mute icon. Progress is a whole percentage of the maximum: volume 7
            // of 15 gives 7 * 100 / 15 = 46.
            if (index != 0) {
                val ivVolumeBarIcon = this.findCachedViewById(R.id.ivVolumeBarIcon) as ImageView
                ivVolumeBarIcon.setImageResource(R.drawable.teach_volume_icon_normal)
            } else {
                val ivVolumeBarIcon = this.findCachedViewById(R.id.ivVolumeBarIcon) as ImageView
                ivVolumeBarIcon.setImageResource(R.drawable.teach_volume_icon_mute)
            }
           ( this.findCachedViewById(R.id.volumeProgressBar) as ProgressBar).progress = index * 100 / maxVolume
        } catch (e: Exception) {
            n.a(context, "此时未授权音量权限，无法调节音量")
        }
    }

    /**
     * The listener is cleared before cancel() because cancelling fires the end callback, which
     * would otherwise run fadeOut's hide and onHidden. An already visible bar is just reset to
     * full alpha; a hidden one fades in from 0 over 300 ms.
     */
    private fun fadeIn() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22264).isSupported) {
            return
        }
        animate().setListener(null)
        animate().cancel()
        if (visibility == View.VISIBLE) {
            alpha = 1f
            return
        }
        visibility = View.VISIBLE
        alpha = 0f
        animate().alpha(1f).setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator()).start()
    }

    private fun fadeOut() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22265).isSupported) {
            return
        }
        animate().alpha(0f)
            .setDuration(1200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorEndListener() {

                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(
                            arrayOf(animation),
                            this,
                            changeQuickRedirect,
                            false,
                            22269
                        ).isSupported
                    ) {
                        return
                    }
                    visibility = View.GONE
                    if (null != listener) {
                        listener!!.onHidden()
                    }
                }
            }).start()
    }

    var listener: VolumeListener? = null

    private val audioManager: AudioManager

    private val hideRunnable = object : Runnable {

        override fun run() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22270).isSupported) {
                return
            }
            dismissBar(this@VolumeBarView)
        }
    }

    interface VolumeListener {
        fun onHidden()
    }

    /**
     * Created lazily; a lookup that finds no view stores null, which the next call treats as a
     * miss and searches again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedViewById(viewId: Int): View? {
        val result = PatchProxy.proxy(
            arrayOf(java.lang.Integer.valueOf(viewId)),
            this,
            changeQuickRedirect,
            false,
            22267
        )
        if (result.isSupported) {
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static entry used by hideRunnable; PatchProxy is given null as the instance and true for
         * this call.
         */
        @JvmStatic
        fun dismissBar(instance: VolumeBarView) {
            if (PatchProxy.proxy(
                    arrayOf(instance),
                    null,
                    changeQuickRedirect,
                    true,
                    22266
                ).isSupported
            ) {
                return
            }
            instance.fadeOut()
        }
    }
}
