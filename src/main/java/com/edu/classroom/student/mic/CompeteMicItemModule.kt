/*
 * Contributes two entries, one for video items and one for audio items, to a Dagger set of pairs
 * that map a layout id to a ViewHolderFactory. Each provider lowercases quaternaryText from
 * ClassroomConfig2 with the default locale and compares it with "half" to choose between the
 * half-screen layout and the regular layout. The factory it builds is the same in both branches.
 * Before that, each provider asks PatchProxy whether a patch handles the call, and if so it
 * returns the patch's pair.
 */
package com.edu.classroom.student.mic

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.view.CompeteMicAudioViewHolderFactory
import com.edu.classroom.view.CompeteMicVideoHolderFactory
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import java.util.Locale

@Module
abstract class CompeteMicItemModule {
  companion object CompeteMicItemProviders {
    /**
     * Patch hook shared by both providers and passed to each of their PatchProxy.proxy calls.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Provides
    @IntoSet
    fun createVideoItem(userManager: UserInfoSource): Pair<Int, ViewHolderFactory> {
      val patch = PatchProxy.proxy(arrayOf(userManager), this, changeQuickRedirect, false, 17716)
      if (patch.isSupported) {
        return patch.result as Pair<Int, ViewHolderFactory>
      }
      // "half" selects the half-screen layouts
      return if (ClassroomConfig2.instance.quaternaryText.toLowerCase(Locale.getDefault()) == "half")
        ResourceIds.layout.compete_mic_half_video_item to
            CompeteMicVideoHolderFactory(
              ClassroomConfig2.instance.context,
              userManager
            )
      else
        ResourceIds.layout.compete_mic_video_item to
            CompeteMicVideoHolderFactory(
              ClassroomConfig2.instance.context,
              userManager
            )
    }

    @Provides
    @IntoSet
    fun createAudioItem(): Pair<Int, ViewHolderFactory> {
      val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17717)
      if (patch.isSupported) {
        return patch.result as Pair<Int, ViewHolderFactory>
      }
      // Same check as createVideoItem, so the audio and video items always switch layouts together
      // for a given config value.
      return if (ClassroomConfig2.instance.quaternaryText.toLowerCase(Locale.getDefault()) == "half")
        ResourceIds.layout.compete_mic_half_auido_item to
            CompeteMicAudioViewHolderFactory(ClassroomConfig2.instance.context)
      else
        ResourceIds.layout.compete_mic_auido_item to
            CompeteMicAudioViewHolderFactory(ClassroomConfig2.instance.context)
    }
  }
}
