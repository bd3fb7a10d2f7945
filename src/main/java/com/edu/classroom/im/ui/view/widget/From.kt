package com.edu.classroom.im.ui.view.widget

/**
 * The side a widget slides in from or out to.
 */
enum class From {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
