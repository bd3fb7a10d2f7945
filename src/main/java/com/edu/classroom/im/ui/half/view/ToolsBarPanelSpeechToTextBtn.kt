/*
 * Supplies the speech-to-text button: each invoke looks up speech_to_text_panel_btn inside the
 * panel's own view, unless the proxy reports the call supported and hands back its own View.
 */
package com.edu.classroom.im.ui.half.view

import android.view.View
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ToolsBarPanelSpeechToTextBtn(private val panel: ToolsBarPanel) : Function0<View> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): View {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11578)
        if (result.isSupported) {
            return result.result as View
        }
        // The lookup runs again on every invoke, because nothing is cached here.
        return panel.getThisPanelView().findViewById(ResourceIds.id.speech_to_text_panel_btn)
    }
}
