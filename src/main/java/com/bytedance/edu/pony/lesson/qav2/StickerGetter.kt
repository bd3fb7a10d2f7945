/*
 * Adapts the provider's non-suspending getSticker into a function that takes a teacher sticker
 * type and returns its nullable config.
 */
package com.bytedance.edu.pony.lesson.qav2

import com.edu.daliai.middle.airoom.core.StickerProvider
import com.edu.daliai.middle.airoom.core.beans.StickerConfig
import com.edu.daliai.middle.common.TeacherStickerType

class StickerGetter(
    private val provider: StickerProvider
) : Function1<TeacherStickerType, StickerConfig?>{
  override fun invoke(type: TeacherStickerType): StickerConfig? {
    return provider.getSticker(type)
  }

}
