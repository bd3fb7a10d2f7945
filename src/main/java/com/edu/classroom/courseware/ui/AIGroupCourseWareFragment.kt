/*
 * Shows an AI group class's courseware on top of the shared courseware screen, using its own
 * layout and loading view. While loading, or after an error, the keynote view is hidden and the
 * loading view shows the state. On failure, the loading view offers a retry that reloads the
 * keynote.
 */
package com.edu.classroom.courseware.ui

import android.content.Context
import android.view.View
import com.edu.classroom.base.ui.AIGroupCommonLoadingView
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.ui.injection.AIGroupCourseWareFragmentInjector
import com.edu.daliai.middle.R

class AIGroupCourseWareFragment : BaseCourseWareFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dependencies are injected at attach time, after the base class has attached.
        ScopedComponentFinder.find(AIGroupCourseWareFragmentInjector::class.java, this)
            .inject(this)
    }

    override fun findContentLayoutId(): Int {
        return R.layout.ai_group_course_ware_fragment
    }

    override fun getKeynoteView(): KeynoteView? =
        view?.findViewById(R.id.keynoteView)

    override fun showLoading(isLoading: Boolean) {
        super.showLoading(isLoading)
        if (isLoading) {
            getKeynoteView()?.visibility = View.INVISIBLE
            requireView().findViewById<AIGroupCommonLoadingView>(R.id.group_courseware_loading).apply {
                visibility = View.VISIBLE
                showLoading()
            }
        } else {
            // When loading ends, only the loading view is marked as successful; this branch does
            // not change the keynote's visibility.
            requireView().findViewById<AIGroupCommonLoadingView>(R.id.group_courseware_loading).updateState(
                success = true
            )
        }
    }

    /**
     * Retry order: ask the view model to reload, switch to the loading state, then refresh the
     * keynote view.
     */
    private fun refresh() {
        viewModel.reloadKeynote()
        showLoading(true)
        view?.findViewById<KeynoteView>(R.id.keynoteView)?.refresh()
    }

    override fun showErrorPage(errorCode: Int) {
        getKeynoteView()?.visibility = View.INVISIBLE
        requireView().findViewById<AIGroupCommonLoadingView>(R.id.group_courseware_loading).updateState(
            success = false,
            msg = "加载失败",
            retryAction = ::refresh
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
