/*
 * Dagger module that adds the text chat item layout id, paired with a view holder factory built
 * from the injected ChatDataController, into a multibound set of layout-to-factory pairs.
 */
package com.edu.classroom.im.ui.di

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.ui.view.item.TextChatItemViewHolderFactory
import com.edu.daliai.middle.ResourceIds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
abstract class ChatItemModule {

    /**
     * The companion is itself a module, so the static provider can sit on the abstract class.
     */
    @Module
    companion object {

        @Provides
        @IntoSet
        fun provideImTextChatItem(imManager: ChatDataController): Pair<Int, ViewHolderFactory> {
            return ResourceIds.layout.ev_im_text_chat_item to
                TextChatItemViewHolderFactory(imManager)
        }
    }
}
