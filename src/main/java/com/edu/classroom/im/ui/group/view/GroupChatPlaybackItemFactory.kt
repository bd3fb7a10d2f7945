/*
 * Builds the view holder for group chat playback rows, giving each holder the inflated view and
 * the injected chat data controller.
 */
package com.edu.classroom.im.ui.group.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewHolderFactory
import com.edu.classroom.im.api.ChatDataController
import javax.inject.Inject

class GroupChatPlaybackItemFactory @Inject constructor(
    private val imManager: ChatDataController
): ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return GroupChatPlaybackItemViewHolder(view, imManager)
    }
}
