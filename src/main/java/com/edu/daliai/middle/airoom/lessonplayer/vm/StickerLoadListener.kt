/*
 * Sticker provider that is also told the sticker list loaded for a room.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import com.edu.daliai.middle.airoom.core.StickerProvider
import com.edu.daliai.middle.common.cms.AiwareTeacherSticker

interface StickerLoadListener : StickerProvider{
    fun onStickersLoaded(roomId: Long, stickers: List<AiwareTeacherSticker>?)
}
