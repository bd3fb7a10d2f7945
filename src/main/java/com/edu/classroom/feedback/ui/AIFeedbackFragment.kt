/*
 * Sets up a feedback fragment variant with its own layout resource and text input bounds of 1 to
 * 80, while destroying its view falls back to the parent unless PatchProxy reports the call
 * handled.
 */
package com.edu.classroom.feedback.ui

import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class AIFeedbackFragment : TriFeedbackFragment() {

    companion object {

        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override var layoutID: Int = ResourceIds.layout.ai_classroom_feedback_layout

    public override var inputMaxNum: Int = 80

    public override var inputMinNum: Int = 1

    public override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9447).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
