/*
 * Gives a shared singleton that keeps every default ChatItemStyle color.
 */
package com.edu.classroom.im.ui.utils

object DefaultChatStyle : ChatItemStyle()
