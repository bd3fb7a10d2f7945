/*
 * Sealed set of list operations. Append and Reload carry item lists, Update one positioned item,
 * and Clear carries nothing.
 */
package com.edu.classroom.im.api

import edu.drariza.chat.ChatItem

sealed class Operator {
    class Append(val items: List<ChatItem>) : Operator()

    class Update(val position: Int, val item: ChatItem) : Operator()

    class Reload(val items: List<ChatItem>) : Operator()

    object Clear : Operator()
}
