/*
 * Handles a tick, whose Long value is unused, by ending the fragment's second-member wait and then
 * revealing the second and third names.
 */
package com.edu.classroom.tools.grouping.ui

import android.view.View
import android.widget.TextView
import com.edu.daliai.middle.R

internal class WaitOtherMemberInfoTickHandler(private val fragment: GroupingFragment) : (Long) -> Unit {
    override fun invoke(it: Long) {
        fragment.mIsWaitingSecondMember = false
        // The second name is shown only if it is not already shown, while the third name and
        // showSuccess run in every case.
        if (!fragment.mIsShownSecondMember) {
            fragment.showSecondName(true, false, null) {
                fragment.flagLoading = 0
                fragment.view?.findViewById<TextView>(R.id.second_user_dot_tv)?.visibility = View.INVISIBLE
            }
        }
        fragment.showThirdName(true, false, null) {
            fragment.flagLoading2 = 0
            fragment.showSuccess()
        }
    }
}
