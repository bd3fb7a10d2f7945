/*
 * Adds one entry to a Dagger set of layout-id to ViewHolderFactory pairs. The entry maps
 * viewholder_rtc_quality to an RtcQualityViewHolderFactory built with the injected UserInfoSource.
 * When PatchProxy reports a supported patch, the patch's pair is returned instead of that default.
 */
package com.edu.classroom.student.mic

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.RtcQualityViewHolderFactory
import com.edu.classroom.user.api.UserInfoSource
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
abstract class UserQualityItemModule {
  companion object UserQualityItemProviders {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Provides
    @IntoSet
    fun provideQualityItem(userManager: UserInfoSource): Pair<Int, ViewHolderFactory> {
      val patch = PatchProxy.proxy(arrayOf(userManager), this, changeQuickRedirect, false, 17724)
      if (patch.isSupported) {
        return patch.result as Pair<Int, ViewHolderFactory>
      }
      return ResourceIds.layout.viewholder_rtc_quality to RtcQualityViewHolderFactory(
        userManager
      )
    }
  }
}
