/*
 * Contributes one pair of layout id and view-holder factory into a Dagger set, so whatever
 * consumes that set can build rows for this rank item layout.
 */
package com.edu.classroom.stimulate.half.injection

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.stimulate.half.viewholder.HalfGoldRankItemViewHolder
import com.edu.daliai.middle.ResourceIds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import kotlin.jvm.JvmStatic

@Module
interface HalfGoldRankModule {
    @Module
    companion object HalfGoldRankItemProvider {
        @Provides
        @IntoSet
        @JvmStatic
        fun provideItem(): Pair<Int, ViewHolderFactory> {
            return ResourceIds.Layout.ev_half_gold_rank_item to HalfGoldRankItemViewHolder()
        }
    }
}
