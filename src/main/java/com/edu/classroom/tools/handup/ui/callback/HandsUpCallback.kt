package com.edu.classroom.tools.handup.ui.callback

import com.edu.classroom.tools.handup.ui.HandsUpFragment

/**
 * 举手控件对外暴露的callback
 */
interface HandsUpCallback {
    /**
     * 为[HandsUpCallback]绑定[HandsUpFragment]
     */
    fun bindFragment(handsUpFragment: HandsUpFragment)
}
