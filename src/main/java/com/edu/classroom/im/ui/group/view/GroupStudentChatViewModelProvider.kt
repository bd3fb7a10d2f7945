/*
 * Lets a caller fetch the group student chat view model, which may be null.
 */
package com.edu.classroom.im.ui.group.view

import com.edu.classroom.im.ui.group.GroupStudentChatViewModel

interface GroupStudentChatViewModelProvider {
    fun getViewModel(): GroupStudentChatViewModel?
}
