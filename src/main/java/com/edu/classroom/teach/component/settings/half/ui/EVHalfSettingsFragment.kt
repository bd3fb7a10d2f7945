/*
 * Shows a half-screen settings panel with an eye-protection toggle. The toggle starts from
 * EyeProtectManager's state, and each accepted tap flips it and reports the new state to
 * onSettingSwitchChangeListener. The fragment never writes to EyeProtectManager itself. Clicks on
 * the root close it through mOnClose, or by removing the fragment from its parent when mOnClose is
 * null.
 */
package com.edu.classroom.teach.component.settings.half.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.fragment.ClickControlFragment
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.daliai.middle.R

class EVHalfSettingsFragment: ClickControlFragment() {
    companion object {
        fun newInstance() : EVHalfSettingsFragment
         {
             return EVHalfSettingsFragment()
         }
    }

    /**
     * Uptime in ms of the last accepted toggle tap, used to hold off switching off.
     */
    private var eyeSwitchClickTime = 0L
    private var isEyeSwitchOpen: Boolean? = null

    /**
     * 监听关闭事件的回调
     */
    var mOnClose: (()->Unit)? = null

    interface SwitchChangeListener {
        /**
         * 开关状态变化时的回调
         */
        fun onSwitchChanged(switchType: EVHalfSettingsSwitchType, isOpen: Boolean)
    }

    /**
     * 设置开关刷新监听器
     */
    var onSettingSwitchChangeListener: SwitchChangeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ev_half_settings_fragment, container, false)
    }

    /**
     * Looked up on each access, so these are null before the view exists or after it is destroyed.
     */
    private val layoutRoot: View?
        get() = view?.findViewById(R.id.layout_root)

    private val layoutSettings: View?
        get() = view?.findViewById(R.id.layout_settings)

    private val evHalfSettingsItemSwitcher: ImageView?
        get() = view?.findViewById(R.id.ev_half_settings_item_switcher)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEyeProtectionView()

        layoutRoot?.setOnClickListener { handleClose() }
        // 消费设置面板上的触摸事件,避免传到根布局
        layoutSettings?.setOnTouchListener { _, _ -> true }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initEyeProtectionView() {
        evHalfSettingsItemSwitcher?.apply {
            isSelected = isEyeSwitchOpen ?: false
            isSelected = EyeProtectManager.isEyeProtectEnabled()
            // A tap that turns the toggle on is never blocked. An off tap within 2000 ms of the
            // last accepted tap is dropped: on at 10000 ms, an off tap at 11500 is ignored, and
            // one at 12000 passes.
            setOnClickListener {
                // 打开后2秒内忽略关闭操作
                if (it.isSelected &&
                    (SystemClock.uptimeMillis() - eyeSwitchClickTime) < 2000
                ) {
                    return@setOnClickListener
                }
                // Recorded for every accepted tap, whether on or off.
                eyeSwitchClickTime = SystemClock.uptimeMillis()
                it.isSelected = !it.isSelected
                isEyeSwitchOpen = it.isSelected

                // With no listener set, only the toggle's look changes.
                onSettingSwitchChangeListener
                    ?.onSwitchChanged(EVHalfSettingsSwitchType.EyeProtection, it.isSelected)
            }
        }
    }

    /**
     * 处理关闭Fragment的逻辑
     */
    private fun handleClose() {
        // 该Fragment将要关闭
        mOnClose?.invoke()
                ?: LifecycleUtils.removeFragmentFromParent(this)
    }
}
