/*
 * Contract for passing a doodle action name with the view height.
 */
package com.edu.classroom.doodle.view

interface DoodleActionListener {
    fun onAction(action: String, viewHeight: Int)
}
