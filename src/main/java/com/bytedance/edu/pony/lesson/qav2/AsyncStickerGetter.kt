/*
 * A suspending callable that passes a teacher sticker type to the provider's loadSticker and
 * returns its nullable config unchanged.
 */
package com.bytedance.edu.pony.lesson.qav2

import com.edu.daliai.middle.airoom.core.StickerProvider
import com.edu.daliai.middle.airoom.core.beans.StickerConfig
import com.edu.daliai.middle.common.TeacherStickerType

class AsyncStickerGetter(private val provider: StickerProvider) {
    suspend operator fun invoke(type:TeacherStickerType): StickerConfig? = provider.loadSticker(type)
}
