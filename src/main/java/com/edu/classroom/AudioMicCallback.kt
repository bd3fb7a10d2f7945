/*
 * Handles the audio link-mic panel's apply, cancel and mic-toggle actions for a
 * CompeteMicFragment. Each action first asks the Robust PatchProxy whether a patch takes over the
 * call and returns early if so. Otherwise apply and cancel log a click event to ApertureLogger,
 * and every action then passes the work to the fragment or its view model with
 * LinkType.PURE_AUDIO. The apply request runs only inside the fragment's permission-check
 * callback, so it is never sent before that check calls back.
 */
package com.edu.classroom

import android.os.Bundle
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.view.LinkMicViewListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class AudioMicCallback(private val fragment: CompeteMicFragment) : LinkMicViewListener {
  override fun onApplyMic() {
    if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2230).isSupported) {
      return
    }
    ApertureLogger.logEvent("click_linkmic_btn", Bundle().apply {
      this.putString("type", "audio")
      this.putString("action", "apply_mic")
    })
    // TriSplitGroup classrooms use the group audio permission check and every other type uses the
    // plain one, but both branches end in the same applyMic call.
    if (fragment.type == ClassroomType.TriSplitGroup) {
      fragment.checkAudioPermissionForGroup {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2233).isSupported) {
          return@checkAudioPermissionForGroup
        }
        // This call passes false as the second argument, where the video callback passes true.
        fragment.applyMic(LinkType.PURE_AUDIO,false)
      }
    } else {
      fragment.checkAudioPermission {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2234).isSupported) {
          return@checkAudioPermission
        }
        fragment.applyMic(LinkType.PURE_AUDIO,false)
      }
    }
  }

  override fun onCancelApplyMic() {
    if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 2231).isSupported) {
      return
    }
    ApertureLogger.logEvent("click_linkmic_btn", Bundle().apply {
      this.putString("type", "audio")
      this.putString("action", "cancel_apply_mic")
    })
    // Sends the cancel (the fragment hears its result) before resetting the audio view. The
    // reset is skipped when the view is absent.
    fragment.viewModel.quitMic(fragment)
    fragment.compete_mic_view?.initViews()
  }

  override fun onMicEnabledChanged(enabled: Boolean) {
    // The Boolean is boxed as a Byte, 1 or 0, for the proxy's argument array.
    if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 2232).isSupported) {
      return
    }
    // The LinkType keeps this audio status report apart from the video one, which reports
    // AUDIO_VIDEO.
    fragment.viewModel.reportMicStatus(LinkType.PURE_AUDIO,enabled)
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
