/*
 * Countdown timer view that reuses CountDownTimerView but supplies its own countdown layout and
 * returns -1 from getBackgroundResId.
 */
package com.edu.classroom.signin.ui

import android.content.Context
import android.util.AttributeSet

import com.edu.daliai.middle.ResourceIds

class AIMiddleCountDownTimerView(context: Context, attrs: AttributeSet?) : CountDownTimerView(context, attrs) {

    override fun getLayoutId(): Int {
        return ResourceIds.layout.ai_middle_courseware_view_countdown_timer
    }

    override fun getBackgroundResId(): Int {
        return -1
    }
}
