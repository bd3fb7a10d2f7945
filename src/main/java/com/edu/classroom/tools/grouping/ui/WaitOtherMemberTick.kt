/*
 * Handles one tick while the grouping fragment waits on group members. If the fragment already has
 * a first member, it calls showSecondName with a callback that hides the second user's dot and
 * resets flagLoading to 0. Otherwise it stamps titleFinishTime with NtpClock.now() and marks the
 * fragment as waiting for the second member.
 */
package com.edu.classroom.tools.grouping.ui

import android.view.View
import android.widget.TextView
import com.edu.classroom.base.ntp.NtpClock
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WaitOtherMemberTick(private val fragment: GroupingFragment) : Function1<Long, Unit> {
    override fun invoke(tick: Long) {
        if (PatchProxy.proxy(arrayOf(tick), this, changeQuickRedirect, false, 22803).isSupported) {
            return
        }
        // Once isActivityFinish reports true, the tick changes no view or flag.
        if (fragment.isActivityFinish()) {
            return
        }
        if (fragment.mFirstMemberInfo != null) {
            fragment.showSecondName(true, false, null) {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 22804).isSupported) {
                    return@showSecondName
                }
                val layoutSecondUser = fragment.view
                        ?.findViewById<TextView>(R.id.second_user_dot_tv)
                if (layoutSecondUser != null) {
                    layoutSecondUser?.visibility = View.INVISIBLE
                }
                fragment.flagLoading = 0
            }
            // Set right after the call, without waiting for the callback to run.
            fragment.mIsShownSecondMember = true
        } else {
            // This tick never clears mIsWaitingSecondMember, so a later tick that finds
            // mFirstMemberInfo set takes the branch above.
            fragment.titleFinishTime = NtpClock.now()
            fragment.mIsWaitingSecondMember = true
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
