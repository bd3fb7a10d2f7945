/*
 * A throttled click listener that shows a fixed toast in the clicked view's context; the
 * throttling itself is inherited.
 */
package com.edu.daliai.middle.airoom.lesson

import android.view.View
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils

class AiRoomMaskFragmentMapClickListener : ThrottleClickListener() {
    override fun onThrottledClick(view: View) {
        ToastUtils.showToast(view.context, "点击了学习地图")
    }
}
