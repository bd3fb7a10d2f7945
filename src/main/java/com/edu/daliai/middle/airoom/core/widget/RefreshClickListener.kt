/*
 * Handles refresh-button clicks: with no network it shows a toast and stops; otherwise it switches
 * lessonView back to loading using the stored back-button flags, then runs the caller's block.
 */
package com.edu.daliai.middle.airoom.core.widget

import android.view.View
import android.widget.TextView
import com.edu.daliai.middle.airoom.core.R
import com.edu.daliai.middle.common.bsframework.net.NetworkHelper
import com.edu.daliai.middle.common.tools.external.showToastRes

class RefreshClickListener(
    private val refreshView: TextView,
    private val lessonView: LessonNoDataView,
    private val showBackButton: Boolean,
    private val hideBackButton: Boolean,
    private val block: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!NetworkHelper.isNetworkAvailable()) {
            showToastRes(refreshView.context, R.string.core_network_not_available)
            return
        }
        // Shows loading before block runs, so the block's own result can replace it.
        lessonView.showLoading(showBackButton = showBackButton, hideBackButton = hideBackButton)
        block()
    }
}
