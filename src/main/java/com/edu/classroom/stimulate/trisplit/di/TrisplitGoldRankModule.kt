/*
 * Dagger module that adds one pair to a multibound set, keying TrisplitViewHolderFactory by the
 * trisplit gold-rank item layout id.
 */
package com.edu.classroom.stimulate.trisplit.di

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.stimulate.trisplit.viewholder.TrisplitViewHolderFactory
import com.edu.daliai.middle.R
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
interface TrisplitGoldRankModule {

    @Module
    companion object GoldRankItemModule {
        @IntoSet
        @Provides
        @JvmStatic
        fun provideGoldRankItem(): Pair<Int, ViewHolderFactory> =
            R.layout.ev_trisplit_gold_rank_item to TrisplitViewHolderFactory()
    }
}
