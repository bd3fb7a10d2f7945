/*
 * Contributes one entry to a Dagger set of layout-to-factory pairs, mapping the group chat text
 * item layout to a GroupChatPlaybackItemFactory built with the injected ChatDataController.
 */
package com.edu.classroom.im.ui.group.di

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.ui.group.view.GroupChatPlaybackItemFactory
import com.edu.daliai.middle.R
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import kotlin.jvm.JvmStatic

@Module
interface GroupChatTextItemModule {

  @Module
  companion object {
    @Provides
    @IntoSet
    @JvmStatic
    fun provideGroupChatTextItem(imManager: ChatDataController)
        : Pair<Int, ViewHolderFactory> {
      return R.layout.group_chat_text_item to GroupChatPlaybackItemFactory(imManager)
    }
  }
}
