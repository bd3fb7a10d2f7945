/*
 * Adds layout-to-factory pairs to a Dagger multibound set, so whoever injects Set<Pair<Int,
 * ViewHolderFactory>> gets one entry for the user item and one for the empty item. Both factories
 * are built from the same user info source and private chat provider.
 */
package com.edu.classroom.student.stage.item

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.student.stage.StageEmptyViewHolderFactory
import com.edu.classroom.student.stage.StageUserViewHolderFactory
import com.edu.classroom.user.api.UserInfoSource
import com.edu.daliai.middle.R
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
abstract class StageItemModule {

    /**
     * The providers sit in the companion object because the abstract module cannot be
     * instantiated, so Dagger calls them without an instance.
     */
    companion object StageItemProviders {

        @IntoSet
        @Provides
        fun provideUserItem(userManager: UserInfoSource, privateProvider: PrivateChatProvider): Pair<Int, ViewHolderFactory> {
            return R.layout.stage_user_item to StageUserViewHolderFactory(userManager, privateProvider)
        }

        @IntoSet
        @Provides
        fun provideEmptyItem(userManager: UserInfoSource, privateProvider: PrivateChatProvider): Pair<Int, ViewHolderFactory> {
            return R.layout.stage_empty_item to StageEmptyViewHolderFactory(userManager, privateProvider)
        }
    }
}
