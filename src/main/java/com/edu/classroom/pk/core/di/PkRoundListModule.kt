/*
 * Dagger module that adds one pair of the round-list item layout and its view holder factory into
 * a set binding, scoped to ClassroomUiScope.
 */
package com.edu.classroom.pk.core.di

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.pk.ui.view.viewholder.PkRoundViewHolderFactory
import com.edu.daliai.middle.R
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import kotlin.jvm.JvmStatic

@Module
interface PkRoundListModule {
    @Module
    companion object RoundListProviders {
        /**
         * JvmStatic exposes this companion provider as a static method for Dagger.
         */
        @JvmStatic
        @Provides
        @IntoSet
        @ClassroomUiScope
        fun providePkRoundItem(): Pair<Int, ViewHolderFactory> =
            R.layout.item_pk_round_list to PkRoundViewHolderFactory()
    }
}
