/*
 * RecyclerView holder for an empty stage entry. It exposes its root view as the LayoutContainer's
 * containerView and keeps the user info source and private chat provider it was constructed with.
 */
package com.edu.classroom.student.stage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.user.api.UserInfoSource
import kotlinx.android.extensions.LayoutContainer

class StageEmptyViewHolder(
    override val containerView: View,
    private val userInfoManager: UserInfoSource,
    private val privateProvider: PrivateChatProvider
) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer
