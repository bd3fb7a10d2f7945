/*
 * Base mask fragment for the trisplit layouts that manages the right-side menu panels inside its
 * child fragment manager. Panels are identified by tag and built on demand from
 * classroomFragmentMap, to which this class adds a settings panel builder. showClassroomFragment
 * adds a new panel on top of any others, while showRightFragment replaces the container's
 * contents. Both first look for a fragment already holding the tag and just show it again with the
 * slide animation. The class also records, once, how long after the scheduled start the user
 * entered the room.
 */
package com.edu.classroom.teach.component.mask.trisplit.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.utils.getChildFragmentManagerOrNull
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsFragment
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsSwitchType
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class EVTrisplitBaseMaskFragment : BaseMaskFragment() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * Zero means not yet recorded; observeEnterRoomTime fills it in seconds relative to the room's
     * scheduled begin time.
     */
    protected var mEnterRoomTime: Long = 0L

    /**
     * Passes the subclass's extra views plus the PPT tag and screenshot icons to buildTargets;
     * alphaHideTarget below does the same with the hide list.
     */
    override val alphaShowTarget: List<View>?
        get() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20294)
            if (patch.isSupported) return patch.result as List<View>
            return buildTargets(addAlphaShowTarget(), ivTagPpt, ivScreenshot)
        }

    override val alphaHideTarget: List<View>?
        get() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20295)
            if (patch.isSupported) return patch.result as List<View>
            return buildTargets(addAlphaHideTarget(), ivTagPpt, ivScreenshot)
        }

    override fun showClassroomFragment(tag: String) {
        val patch = PatchProxy.proxy(arrayOf<Any>(tag), this, changeQuickRedirect, false, 20296)
        if (patch.isSupported) return
        // Without a child fragment manager nothing happens, and mCurFragmentTag keeps its previous
        // value.
        getChildFragmentManagerOrNull()?.let { fm ->
            mCurFragmentTag = tag
            val fragment = fm.findFragmentByTag(mCurFragmentTag)
            // A fragment already registered under this tag is reused, not rebuilt, and the early
            // return skips the builder.
            if (fragment != null) {
                fm.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
                        .show(fragment)
                        .commitAllowingStateLoss()
                hideTitleContainerWithoutCheck()
                return
            }
            // An unknown tag or a builder returning null shows nothing, although mCurFragmentTag
            // has already been set to the tag.
            classroomFragmentMap[tag]?.invoke()?.let {
                showRightMenuFragment(fm, it, tag)
            }
        }
    }

    private fun showRightMenuFragment(fm: FragmentManager, fragment: Fragment, tag: String) {
        val patch = PatchProxy.proxy(arrayOf<Any>(fm, fragment, tag), this, changeQuickRedirect, false, 20297)
        if (patch.isSupported) return
        // add stacks the panel over whatever the container holds; commitAllowingStateLoss avoids
        // an exception when state is already saved, but the change can be lost if the activity is
        // later restored.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
                .add(R.id.right_menu_container, fragment, tag)
                .commitAllowingStateLoss()
        hideTitleContainerWithoutCheck()
        // The interceptor hook runs only when a panel is newly added, not on the reuse path above.
        activeCourseWareClickInterceptor()
    }

    /**
     * Same lookup and reuse rule as showClassroomFragment, but a newly built panel goes through
     * replaceRightMenuFragment.
     */
    fun showRightFragment(tag: String) {
        val patch = PatchProxy.proxy(arrayOf<Any>(tag), this, changeQuickRedirect, false, 20298)
        if (patch.isSupported) return
        getChildFragmentManagerOrNull()?.let { fm ->
            mCurFragmentTag = tag
            val fragment = fm.findFragmentByTag(mCurFragmentTag)
            if (fragment != null) {
                fm.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
                        .show(fragment)
                        .commitAllowingStateLoss()
                hideTitleContainerWithoutCheck()
                return
            }
            classroomFragmentMap[tag]?.invoke()?.let {
                replaceRightMenuFragment(fm, it, tag)
            }
        }
    }

    private fun replaceRightMenuFragment(fm: FragmentManager, fragment: Fragment, tag: String) {
        val patch = PatchProxy.proxy(arrayOf<Any>(fm, fragment, tag), this, changeQuickRedirect, false, 20299)
        if (patch.isSupported) return
        // replace removes the other panels in right_menu_container, so their tags will no longer
        // be found and they will be rebuilt on their next show.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
                .replace(R.id.right_menu_container, fragment, tag)
                .commitAllowingStateLoss()
        hideTitleContainerWithoutCheck()
        activeCourseWareClickInterceptor()
    }

    override fun bindClassroomFragmentBuilder() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20300)
        if (patch.isSupported) return
        // The parent's builders are registered first, so the settings entry is added after them
        // and wins if the parent used the same key.
        super.bindClassroomFragmentBuilder()
        // This key is the tag callers pass to the show methods to open the settings panel.
        classroomFragmentMap["settings_fragment"] = {
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20309)
            if (patchProxy.isSupported) patchProxy.result as Fragment else buildSettingFragment()
        }
    }

    private fun buildSettingFragment(): Fragment {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20301)
        if (patch.isSupported) return patch.result as Fragment
        val settingsFragment = EVTrisplitSettingsFragment.newInstance()
        settingsFragment.onSettingSwitchChangeListener = object : EVTrisplitSettingsFragment.SettingSwitchChangeListener {
            override fun onSettingSwitchChanged(type: EVTrisplitSettingsSwitchType, enabled: Boolean) {
                val patchProxy = PatchProxy.proxy(arrayOf<Any>(type, (if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 20310)
                if (patchProxy.isSupported) return
                // Only the eye-protection switch is acted on here; other switch types are ignored.
                if (type == EVTrisplitSettingsSwitchType.EyeProtection) {
                    handleEyeShieldChange(enabled)
                }
            }
        }
        // Runs when the settings panel closes; the title bar is shown again only when
        // checkHideFragment returns true.
        settingsFragment.mOnClose = close@{
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20311)
            if (patchProxy.isSupported) return@close
            // 关闭设置时按需显示titlebar
            if (checkHideFragment()) {
                showTitleContainerWithoutCheck()
            }
        }
        return settingsFragment
    }

    /**
     * Default is a no-op; subclasses override it to react when a new right panel is added.
     */
    open fun activeCourseWareClickInterceptor() {
        // do nothing
    }

    /**
     * Uses viewLifecycleOwner, so it must be called after the view is created. Example: a clock
     * reading of 1,000,100,000 ms gives 1,000,100 s, and a scheduled begin of 1,000,000 gives 100
     * s. Because zero marks "unset", an entry exactly at the scheduled start is recomputed on the
     * next update.
     */
    protected fun observeEnterRoomTime() {
        // Records the enter time once room info is known, in seconds since the scheduled start.
        viewModel.roomInfoData.observe(viewLifecycleOwner, Observer { info ->
            if (info != null && mEnterRoomTime == 0L) {
                mEnterRoomTime = NtpClock.currentTimeMillis() / 1000 - info.scheduled_begin_ts
            }
        })
    }


    /**
     * Adds nothing beyond the parent's teardown apart from the patch hook.
     */
    override fun onDestroyView() {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20308)
        if (patch.isSupported) return
        super.onDestroyView()
    }

}
