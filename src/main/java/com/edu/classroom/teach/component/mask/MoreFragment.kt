/*
 * Shows a "more" panel with an eye-protection switch and an optional AI-feedback row. onCreateView
 * inflates fragment_more_layout and caches the switch, the feedback row and the right-hand view.
 * onViewCreated then sets the switch from EyeProtectManager and decides whether the feedback row
 * appears. Switch taps flip the view's selected state, store it and report it to
 * onSettingSwitchChangeListener as an EyeProtection change. setShowAIFeedback has to be called
 * before onViewCreated, because the row is hidden when no callback is set at that moment. Every
 * method first offers its call to PatchProxy and skips its own body when the proxy reports the
 * call as supported.
 */
package com.edu.classroom.teach.component.mask

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsFragment
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsSwitchType
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MoreFragment : Fragment() {

    private var rootView: View? = null
    var onSettingSwitchChangeListener: EVTrisplitSettingsFragment.SettingSwitchChangeListener? = null
    /**
     * Last state chosen by a tap on the switch; it stays null until the first accepted tap.
     */
    private var isEyeSwitchOpen: Boolean? = null
    /**
     * The eye-protection switch; its selected state is the on/off state.
     */
    private var imageView: ImageView? = null
    private var feedbackLayout: RelativeLayout? = null
    private var rightView: ConstraintLayout? = null

    private var showAIFeedback: (() -> Unit)? = null
    private var mOnClose: (() -> Unit)? = null

    /**
     * Uptime in milliseconds of the last accepted switch tap, read by the 2000 ms guard in the
     * click handler.
     */
    private var eyeSwitchClickTime : Long = 0

    fun setOnClose(onClose: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(onClose), this, changeQuickRedirect, false, 19657).isSupported) {
            return
        }

        mOnClose = onClose
    }

    fun setShowAIFeedback(feedback: (() -> Unit)) {
        if (PatchProxy.proxy(arrayOf<Any?>(feedback), this, changeQuickRedirect, false, 19658).isSupported) {
            return
        }

        this.showAIFeedback = feedback
    }

    var viewShot: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 19659)
        if (result.isSupported) {
            // When the proxy handles the call, its result is returned as the view and nothing is
            // inflated or cached.
            return result.result as View?
        }

        // attachToRoot is false, so the view is returned unattached and the fragment machinery
        // adds it to container.
        rootView = inflater.inflate(R.layout.fragment_more_layout, container, false)
        imageView = rootView?.findViewById(R.id.settings_item_switcher)
        feedbackLayout = rootView?.findViewById(R.id.feedback_layout)
        rightView = rootView?.findViewById(R.id.right_view)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 19660).isSupported) {
            return
        }

        super.onViewCreated(view, savedInstanceState)
        initEyeProtectionView()
        initFeedback()
    }

    private fun initEyeProtectionView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19661).isSupported) {
            return
        }

        imageView?.isSelected = isEyeSwitchOpen ?: false
        // The switch's shown state is taken from EyeProtectManager.
        imageView?.isSelected = EyeProtectManager.isEyeProtectEnabled()
        imageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 19666).isSupported) {
                    return
                }

                // Turning the switch off is ignored within 2000 ms of the last accepted tap, while
                // turning it on is never blocked. For example, with the switch turned on at uptime
                // 10000, a tap at 11500 is dropped (1500 < 2000) and a tap at 12100 turns it off.
                if (v.isSelected && SystemClock.uptimeMillis() - eyeSwitchClickTime < 2000) return
                    eyeSwitchClickTime = SystemClock.uptimeMillis()
                v.isSelected = !v.isSelected
                this@MoreFragment.isEyeSwitchOpen = v.isSelected
                // The listener is optional; with none set, the change is only stored in
                // isEyeSwitchOpen.
                onSettingSwitchChangeListener?.onSettingSwitchChanged(EVTrisplitSettingsSwitchType.EyeProtection, v.isSelected)
            }
        })
        // Giving the right-hand view a click listener makes it clickable, so it consumes taps
        // instead of letting them reach the views beneath it.
        rightView?.setOnClickListener(EmptyClickListener.instance)
    }

    private fun initFeedback() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19662).isSupported) {
            return
        }

        // Checked once, when the view is created: a callback set later neither shows the row nor
        // attaches its click handler.
        if (showAIFeedback == null) {
            feedbackLayout?.visibility = View.GONE
        } else {
            feedbackLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 19667).isSupported) {
                        return
                    }

                    // The callback is read at click time, so the one current then is the one run.
                    showAIFeedback?.invoke()
                }
            })
        }


    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19665).isSupported) {
            return
        }

        super.onDestroyView()
    }

    /**
     * 空点击事件，点击时不做任何处理
     */
    class EmptyClickListener private constructor() : View.OnClickListener {

        companion object {
            @JvmField
            val instance: EmptyClickListener = EmptyClickListener()
        }

        override fun onClick(v: View?) {
        }
    }

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in the class, including
     * the calls inside its anonymous listeners.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
