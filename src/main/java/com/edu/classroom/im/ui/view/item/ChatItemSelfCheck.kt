/*
 * Decides whether a chat message came from the signed-in account by comparing the sender's user id
 * with the account user id from ClassroomConfig2.
 */
package com.edu.classroom.im.ui.view.item

import com.edu.classroom.base.config.ClassroomConfig2
import edu.drariza.chat.ChatItem

internal fun isSelf(item: ChatItem): Boolean {
    return isSelfUser(item)
}

private fun isSelfUser(item: ChatItem): Boolean {
    return item.user_info?.user_id == ClassroomConfig2.get().accountInfo.userId()
}
