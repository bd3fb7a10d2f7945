/*
 * Handles taps on the student's camera icon. After a PatchProxy check and a debounce, it tracks
 * the click and derives the target mode from the view model's current video flag. Switching to
 * video first requests camera and mic permission, with ToggleVideoSuccessCallback and
 * ToggleVideoFailureCallback handling the result. Switching to audio is applied at once through
 * changeLinkMicType.
 */
package com.edu.daliai.middle.linkmic

import android.view.View
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class ToggleVideoClickListener(val linkMicFragment: LinkMicFragment) : View.OnClickListener {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 30952).isSupported) {
            return
        }
        if (!ClickDebouncer.isClickAllowed()) return

        LessonTracker.trackEvent(
            "ai_clsrm_ta_mic_camera_btn_click",
            mapOf(
                "camera_status" to (if (linkMicFragment.vm.selfVideoTypeData.value == false) "on" else "off"),
                "mic_id" to linkMicFragment.vm.linkMicId
            )
        )
        // Null counts as video on, so null gives false and the tap switches to audio. A current
        // false gives true and leads to the permission request.
        val attendToVideo = !(linkMicFragment.vm.selfVideoTypeData.value ?: true)
        linkMicFragment.monitorLog.logAction(
            "linkmic_page_change",
            JSONObject().put("attendToVideo", attendToVideo)
        )
        if (attendToVideo) {
            linkMicFragment.requestCameraAndMicPermission(
                    ToggleVideoSuccessCallback(
                            this,
                            attendToVideo
                    ), ToggleVideoFailureCallback(
                    this
                )
            )
        } else {

            // Turning video off needs no permission, so success is logged and the change is sent
            // straight away.
            linkMicFragment.monitorLog.logAction("linkmic_page_change_succ")
            linkMicFragment.changeLinkMicType(attendToVideo)
        }
    }
}
