package com.edu.classroom.base.ui.view.clickcontrollayout

/**
 * A root layout that can take every touch away from its children.
 */
interface ClickControlLayout {
    fun setInterceptTouch(interceptTouch: Boolean)
}
