/*
 * Ignores every tap; KeshiGroupCardItem installs it on cards whose group type it does not handle.
 */
package com.edu.ai.middle.study.schedule.item

import android.view.View

internal object FallbackNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
