/*
 * Half-layout variant of the courseware fragment, matching the group version but using a
 * HalfCommonLoadingView. It injects its dependencies on attach, supplies its own layout and
 * keynote view, and switches the loading view between loading, success and failure. The retry
 * action on failure restarts interactive mode, shows loading again and refreshes the keynote view.
 */
package com.edu.classroom.courseware.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.ui.injection.HalfCourseWareFragmentInjector
import com.edu.classroom.base.ui.HalfCommonLoadingView
import com.edu.daliai.middle.R

class HalfCourseWareFragment : BaseCourseWareFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens right after super.onAttach, so injected fields are ready before
        // onViewCreated runs.
        ScopedComponentFinder.find(HalfCourseWareFragmentInjector::class.java, this)
            .inject(this)
    }

    override fun findContentLayoutId(): Int {
        return R.layout.half_course_ware_fragment
    }

    override fun getKeynoteView(): KeynoteView? {
        // Null when the fragment has no view, so every caller uses a safe call.
        return view?.findViewById(R.id.keynoteView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showLoading(boolean: Boolean) {
        super.showLoading(boolean)
        if (boolean) {
            getKeynoteView()?.visibility = View.INVISIBLE
            requireView().findViewById<HalfCommonLoadingView>(R.id.half_courseware_loading).visibility = View.VISIBLE
            requireView().findViewById<HalfCommonLoadingView>(R.id.half_courseware_loading).showLoading("课件加载中")
        } else {
            // showResult(true) ends loading as a success, and showErrorPage calls it with false.
            requireView().findViewById<HalfCommonLoadingView>(R.id.half_courseware_loading).showResult(true)
        }
    }

    private fun refresh() {

        // Order matters: interactive mode restarts before the loading state is shown and the
        // keynote view reloads.
        viewModel.reloadKeynote()
        showLoading(true)
        getKeynoteView()?.refresh()
    }

    override fun showErrorPage(errorCode: Int) {

        getKeynoteView()?.visibility = View.INVISIBLE
        // The keynote view is hidden first so only the failure message and its retry action are
        // visible.
        requireView().findViewById<HalfCommonLoadingView>(R.id.half_courseware_loading).showResult(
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
