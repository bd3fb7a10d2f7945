/*
 * Gives a sticker config for a teacher sticker type, either immediately or through a suspending
 * load.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.beans.StickerConfig
import com.edu.daliai.middle.common.TeacherStickerType

interface StickerProvider {
  fun getSticker(type: TeacherStickerType): StickerConfig?

  suspend fun loadSticker(type: TeacherStickerType): StickerConfig?
}
