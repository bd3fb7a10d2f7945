/*
 * Group-layout variant of the courseware fragment. It injects its dependencies on attach, supplies
 * its own layout and keynote view, and drives a GroupCommonLoadingView. Loading hides the keynote
 * view and shows a message, and an error shows a failure state whose retry action restarts loading
 * through the ViewModel.
 */
package com.edu.classroom.courseware.ui

import android.content.Context
import android.view.View
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.ui.injection.GroupCourseWareFragmentInjector
import com.edu.classroom.base.ui.GroupCommonLoadingView
import com.edu.daliai.middle.R

class GroupCourseWareFragment : BaseCourseWareFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens right after super.onAttach, so injected fields are set before the view
        // is created.
        ScopedComponentFinder.find(GroupCourseWareFragmentInjector::class.java, this)
            .inject(this)
    }

    override fun findContentLayoutId(): Int {
        return R.layout.group_course_ware_fragment
    }

    override fun getKeynoteView(): KeynoteView? {
        // Null before the view exists or after it is destroyed, so callers use safe calls.
        return view?.findViewById(R.id.keynoteView)
    }

    override fun showLoading(boolean: Boolean) {
        super.showLoading(boolean)
        if (boolean) {
            getKeynoteView()?.visibility = View.INVISIBLE
            requireView().findViewById<GroupCommonLoadingView>(R.id.group_courseware_loading).visibility = View.VISIBLE
            requireView().findViewById<GroupCommonLoadingView>(R.id.group_courseware_loading).showLoading("课件加载中")
        } else {
            // true ends the loading state; showErrorPage calls the same method with false plus a
            // message and a retry action.
            requireView().findViewById<GroupCommonLoadingView>(R.id.group_courseware_loading).updateState(true)
        }
    }

    /**
     * Retry order: restart interactive mode, show the loading state again, then ask the keynote
     * view to reload.
     */
    private fun refresh() {
        viewModel.reloadKeynote()
        showLoading(true)
        getKeynoteView()?.refresh()
    }

    override fun showErrorPage(errorCode: Int) {
        getKeynoteView()?.visibility = View.INVISIBLE
        requireView().findViewById<GroupCommonLoadingView>(R.id.group_courseware_loading).updateState(
            false,
            "课件加载失败"
            ,
            {
                // Runs when the user taps retry on the failure state.
                refresh()
            }
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
