/*
 * Builds a text chat holder for each view the list adapter supplies, passing along the
 * ChatDataController that dependency injection gives the factory.
 */
package com.edu.classroom.im.ui.view.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewHolderFactory
import com.edu.classroom.im.api.ChatDataController
import javax.inject.Inject

internal class TextChatItemViewHolderFactory @Inject constructor(private val imManager: ChatDataController) :
    ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return TextChatItemViewHolder(view, imManager)
    }
}
