/*
 * Dagger module that turns the multibound set of (layout id, factory) pairs into the map
 * ViewItemAdapter looks factories up in. It also adds the placeholder layout's entry to that set.
 */
package com.android.clivia

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
object ViewHolderModule {

    @Provides
    fun provideViewHolderFactoryMap(set: Set<@JvmSuppressWildcards Pair<Int, ViewHolderFactory>>): Map<Int, @JvmSuppressWildcards ViewHolderFactory> {
        val result = mutableMapOf<Int, ViewHolderFactory>()
        // If two pairs share a layout id, whichever the set yields last wins.
        set.forEach { (t, u) -> result[t] = u }
        return result
    }

    @Provides
    @IntoSet
    fun providePlaceholderEntry(): Pair<Int, ViewHolderFactory> {
        return R.layout.viewholder_placeholder to PlaceHolderViewFactory()
    }

}
