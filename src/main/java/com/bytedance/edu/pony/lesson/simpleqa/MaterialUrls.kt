/*
 * Maps a possibly null material to an image URL that can be displayed, per its material type as
 * the doc below describes.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.common.MaterialType
import com.edu.daliai.middle.common.cms.MaterialContent

/**
 * 获取素材展示封面 url
 * image 使用图片，video 使用视频尾帧
 */
fun getCoverUrl(content: MaterialContent?): String {
    val url: String? = when (content?.material_type) {
        MaterialType.MaterialTypePicture -> {
            content.image_info?.url
        }
        MaterialType.MaterialTypeVideo -> {
            content.video_info?.tail_cover
        }
        else -> {
            null
        }
    }

    // Null content, any other material type, or a missing url all fall back to this bundled
    // drawable, so the result is never null.
    return url ?: "res:///${ResourceIds.Drawable2.core_icon_class_during_bg}"
}
