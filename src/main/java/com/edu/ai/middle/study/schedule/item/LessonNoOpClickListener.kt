/*
 * Ignores every tap; KeshiGroupCardItem installs it on non-explanation cards whose status it does
 * not handle.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View

internal object LessonNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
