/*
 * Declares a Dagger-style member injection entry point for GroupChatToolsBar.
 */
package com.edu.classroom.im.ui.group.di

import com.edu.classroom.im.ui.group.view.GroupChatToolsBar

interface GroupChatToolsBarInjector {
    fun inject(toolsBar: GroupChatToolsBar)
}
