/*
 * Half-screen base mask fragment. After its view is created, it builds a MaskController from the
 * four injected managers, without a pk manager, and routes that controller's callback to
 * checkHideFragment. showClassroomFragment shows a child fragment in the right menu. It reuses the
 * fragment found by tag if one exists, or otherwise builds one from classroomFragmentMap and adds
 * it. Both paths slide it in and hide the title container. The injected fields must be set before
 * onViewCreated runs, because reading an uninitialised lateinit property throws. onStop reports
 * how long eye protection has been on.
 */
package com.edu.classroom.teach.component.mask.half.base

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.utils.LifecycleUtils
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.RoomContext
import com.edu.classroom.teach.component.mask.BaseMaskFragment
import com.edu.classroom.teach.component.mask.MaskController
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject

abstract class EVHalfBaseMaskFragment : BaseMaskFragment() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Inject
    lateinit var roomManager: RoomContext

    @Inject
    lateinit var followManager: FollowPresenter

    @Inject
    lateinit var quizManager: QuizRepository

    @Inject
    lateinit var gameManager: ClassGameService


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 19676).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The controller is built only after super.onViewCreated has finished.
        initRightBoardHideController()
    }

    private fun initRightBoardHideController() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19677).isSupported) {
            return
        }
        // The fields come from BaseMaskFragment. No pk manager is passed, so pk events never
        // trigger checkHideFragment from here.
        this.rightBoardHideController = MaskController(roomManager, followManager, quizManager, gameManager).apply {
            setCallback {
                if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, false, 19685).isSupported) {
                    return@setCallback
                }
                this@EVHalfBaseMaskFragment.checkHideFragment()
            }
            register()
        }
    }

    override fun showClassroomFragment(type: String) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 19678).isSupported) {
            return
        }
        // If no child fragment manager is available, the call does nothing.
        LifecycleUtils.getChildFragmentManagerOrNull(this)?.let {
            (this as? BaseMaskFragment)?.mCurFragmentTag = type
            // mCurFragmentTag was just set to type, so this lookup uses the requested type.
            val fragment = it.findFragmentByTag(mCurFragmentTag)
            if (fragment != null) {
                // An existing fragment is shown again rather than added a second time.
                // commitAllowingStateLoss lets this run after state is saved, at the cost that the
                // change may be lost on restore.
                it.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right).
                        show(fragment)
                        .commitAllowingStateLoss()

                hideTitleContainerWithoutCheck()

            } else {
                // An unknown type, or a factory that returns null, adds nothing.
                classroomFragmentMap[type]?.invoke()?.apply {
                    if (this != null) {
                        showRightMenuFragment(it, this, type)
                    }
                }
            }
        }
    }


    private fun showRightMenuFragment(manager: FragmentManager, fragment: Fragment, tag: String?) {
        if (PatchProxy.proxy(arrayOf(manager, fragment, tag), this, changeQuickRedirect, false, 19679).isSupported) {
            return
        }
        hideChat()
        // The fragment is added under tag, which lets a later showClassroomFragment find it with
        // findFragmentByTag.
        manager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right).add(R.id.right_menu_container, fragment, tag)
                .commitAllowingStateLoss()

        hideTitleContainerWithoutCheck()

    }


    override fun onStop() {
        // The body runs only when the proxy does not handle the call, so super.onStop is skipped
        // in that case.
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19680).isSupported) {
            super.onStop()
            // Report how many seconds eye protection has been on
            if (EyeProtectManager.isEyeProtectEnabled() && mEyesOpenTime > 0L) {
                // Example: elapsedRealtime 125000 and mEyesOpenTime 5000 give 120 seconds. Integer
                // division drops any partial second.
                val openSeconds = (SystemClock.elapsedRealtime() - mEyesOpenTime) / 1000
                // Cleared so the same span is not reported again, since the check above needs a
                // positive value.
                mEyesOpenTime = 0L
                onEyeShieldChangeEvent(
                        true,
                        openSeconds
                )
            }
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19684).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
