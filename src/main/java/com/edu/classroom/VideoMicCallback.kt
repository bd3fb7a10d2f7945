/*
 * Handles the video link-mic panel's apply, cancel and mic-toggle actions for a
 * CompeteMicFragment. Each action first asks the Robust PatchProxy whether a patch takes over the
 * call and returns early if so. Otherwise apply and cancel log a click event tagged "video" to
 * ApertureLogger, and every action then passes the work to the fragment or its view model with
 * LinkType.AUDIO_VIDEO. The apply request runs only inside the fragment's video permission-check
 * callback, so it is never sent before that check calls back.
 */
package com.edu.classroom

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.view.LinkMicViewListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class VideoMicCallback(private val fragment: CompeteMicFragment) : LinkMicViewListener {
  override fun onApplyMic() {
    if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2235).isSupported) {
      return
    }
    ApertureLogger.logEvent("click_linkmic_btn", Bundle().apply {
      this.putString("type", "video")
      this.putString("action", "apply_mic")
    })
    // Group classrooms go through the group permission check
    if (fragment.type == ClassroomType.TriSplitGroup) {
      // Every other classroom type uses checkVideoPermission. Both branches end in the same
      // applyMic call.
      fragment.checkVideoPermissionForGroup {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2238).isSupported) {
          return@checkVideoPermissionForGroup
        }
        // This call passes true as the second argument, where the audio callback passes false.
        fragment.applyMic(LinkType.AUDIO_VIDEO,true)
      }
    } else {
      fragment.checkVideoPermission {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2239).isSupported) {
          return@checkVideoPermission
        }
        fragment.applyMic(LinkType.AUDIO_VIDEO,true)
      }
    }
  }

  override fun onCancelApplyMic() {
    if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2236).isSupported) {
      return
    }
    ApertureLogger.logEvent("click_linkmic_btn", Bundle().apply {
      this.putString("type", "video")
      this.putString("action", "cancel_apply_mic")
    })
    // Cancels before resetting the video view, which matches the audio cancel order. The reset
    // is skipped when the view is absent.
    fragment.viewModel.quitMic(fragment)
    fragment.compete_mic_video_view?.initViews()
  }

  override fun onMicEnabledChanged(enabled: Boolean) {
    // The Boolean is boxed as a Byte, 1 or 0, for the proxy's argument array.
    if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 2237).isSupported) {
      return
    }
    // The AUDIO_VIDEO type keeps this status report apart from the audio panel's PURE_AUDIO
    // report.
    fragment.viewModel.reportMicStatus(LinkType.AUDIO_VIDEO,enabled)
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
