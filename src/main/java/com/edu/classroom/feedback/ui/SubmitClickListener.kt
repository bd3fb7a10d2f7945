/*
 * Submit-button handler that ignores debounced clicks, reloads the problem list if it hasn't
 * loaded, and otherwise starts submitProblemV2.
 */
package com.edu.classroom.feedback.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.edu.classroom.base.ui.utils.ClickDebouncer
import kotlinx.coroutines.launch

class SubmitClickListener(private val fragment: FeedbackFragment) : View.OnClickListener {

    /** 点击问题反馈提交按钮：问题列表未加载成功时重新拉取，否则发送提交请求 */
    override fun onClick(view: View) {
        if (!ClickDebouncer.isClickAllowed()) return
        if (!fragment.problemLoadSuccess) {
            fragment.getProblemList(true)
            return
        }
        // The view lifecycle scope cancels the submission if the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.submitProblemV2() }
    }
}
