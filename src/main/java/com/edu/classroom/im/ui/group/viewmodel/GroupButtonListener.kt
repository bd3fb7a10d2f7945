/*
 * Declares callbacks for a count change, a clear, and showing or hiding.
 */
package com.edu.classroom.im.ui.group.viewmodel

interface GroupButtonListener {
    fun onCountChanged(count: Int)

    fun onClear()

    fun onShow()

    fun onHide()
}
