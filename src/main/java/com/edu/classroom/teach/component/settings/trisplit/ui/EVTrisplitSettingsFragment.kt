/*
 * Shows the eye-protection settings panel and reports switch toggles to its owner. Each method and
 * view getter first passes its arguments to PatchProxy.proxy and, when the result is supported,
 * uses that result in place of its own body. onCreateView inflates the panel. onViewCreated then
 * sets the switch from EyeProtectManager and wires a click handler that flips it and passes the
 * new state to onSettingSwitchChangeListener.
 */
package com.edu.classroom.teach.component.settings.trisplit.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.fragment.ClickControlFragment
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EVTrisplitSettingsFragment : ClickControlFragment() {
    /**
     * Implemented by the owner; enabled is the switch state after the toggle, so true means it was
     * just turned on.
     */
    interface SettingSwitchChangeListener {
        fun onSettingSwitchChanged(switchType: EVTrisplitSettingsSwitchType, enabled: Boolean)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Creates the fragment without an arguments bundle; its state comes from EyeProtectManager
         * and the public properties.
         */
        fun newInstance(): EVTrisplitSettingsFragment {
            val result = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                20688
            )
            return if (result.isSupported) {
                result.result as EVTrisplitSettingsFragment
            } else {
                EVTrisplitSettingsFragment()
            }
        }
    }

    /**
     * Uptime in milliseconds of the last accepted toggle, which starts the window for ignoring a
     * switch-off.
     */
    private var eyeSwitchClickTime: Long = 0
    /**
     * Last state the user picked, null until the first accepted click; as a field it survives the
     * view being destroyed.
     */
    private var isEyeSwitchOpen: Boolean? = null
    var mOnClose: (() -> Unit)? = null
    var onSettingSwitchChangeListener: SettingSwitchChangeListener? = null

    /**
     * Looked up through the fragment's view on each access, so it is null before onCreateView or
     * after the view is destroyed.
     */
    private val settingEyeProtectionSwitch: ImageView?
        get() {
            val result = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                20680
            )
            if (result.isSupported) {
                return result.result as ImageView?
            }
            return view?.findViewById(ResourceIds.id.settingEyeProtectionSwitch)
        }

    private val layout_root: View?
        get() {
            val result = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                20681
            )
            if (result.isSupported) {
                return result.result as View?
            }
            return view?.findViewById(ResourceIds.id.layout_root)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                inflater,
                container,
                savedInstanceState
            ), this, changeQuickRedirect, false, 20682
        )
        return if (result.isSupported) {
            result.result as View?
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to
            // container itself.
            inflater.inflate(ResourceIds.layout.fragment_settings, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view,
                    savedInstanceState
                ), this, changeQuickRedirect, false, 20683
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        isEyeSwitchOpen?.let {
            settingEyeProtectionSwitch?.isSelected = it
        }
        // The switch shows the state EyeProtectManager reports when the view is created.
        settingEyeProtectionSwitch?.isSelected = EyeProtectManager.isEyeProtectEnabled()
        settingEyeProtectionSwitch?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view),
                        this,
                        changeQuickRedirect,
                        false,
                        20689
                    ).isSupported
                ) {
                    return
                }
                // Switching off is ignored within 2 s of the previous toggle
                if (!view.isSelected || SystemClock.uptimeMillis() - eyeSwitchClickTime >= 2000L) {
                    eyeSwitchClickTime = SystemClock.uptimeMillis()
                    // Only the view state flips here; applying eye protection is left to the
                    // listener, which receives the new isSelected value.
                    view.isSelected = !view.isSelected
                    isEyeSwitchOpen = view.isSelected
                    onSettingSwitchChangeListener?.onSettingSwitchChanged(
                        EVTrisplitSettingsSwitchType.EyeProtection,
                        view.isSelected
                    )
                }
            }
        })
        // Swallow clicks on the root layout
        layout_root?.setOnClickListener { }
    }

    private fun handleClose() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                20684
            ).isSupported
        ) {
            return
        }
        // Without a close callback the fragment removes itself
        if (mOnClose?.invoke() == null) {
            LifecycleUtils.removeFragmentFromParent(this)
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                20687
            ).isSupported
        ) {
            return
        }
        super.onDestroyView()
    }
}
