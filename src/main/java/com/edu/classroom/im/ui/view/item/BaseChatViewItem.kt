/*
 * Base chat list item that routes identity and content checks to the ViewItem interface defaults,
 * which subclasses may override.
 */
package com.edu.classroom.im.ui.view.item

import com.android.clivia.ViewItem

abstract class BaseChatViewItem : ViewItem {
    override fun isSameItem(newItem: ViewItem): Boolean {
        return super<ViewItem>.isSameItem(newItem)
    }

    override fun isContentSame(newItem: ViewItem): Boolean {
        return super<ViewItem>.isContentSame(newItem)
    }
}
