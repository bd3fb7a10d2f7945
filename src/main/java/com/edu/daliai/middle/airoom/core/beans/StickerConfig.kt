/*
 * Sticker settings: a resource fixed at construction plus a mutable alpha-player model, path and
 * key, all nullable and null by default.
 */
package com.edu.daliai.middle.airoom.core.beans

import com.edu.daliai.middle.airoom.core.widget.alphaplayer.AlphaConfigModel
import com.edu.daliai.middle.common.cms.TeacherStickerResource

class StickerConfig(
        val resource: TeacherStickerResource? = null,
        var model: AlphaConfigModel? = null,
        var path: String? = null,
        var key: String? = null
)
