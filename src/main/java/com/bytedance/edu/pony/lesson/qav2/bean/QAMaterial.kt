/*
 * Wraps a MaterialContent and exposes its type and a media URL, with equality and hashing
 * delegated to the wrapped content.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.edu.daliai.middle.common.MaterialType
import com.edu.daliai.middle.common.cms.MaterialContent

/**
 * 对 MaterialContent 的包装
 */
class QAMaterial(private val material: MaterialContent) {
    fun getMaterialType() = material.material_type
    fun getMediaUrl(): String? {
        // Videos return their video_uri and pictures their image url; every other material type
        // returns null.
        return when (material.material_type) {
            MaterialType.MaterialTypeVideo -> {
                material.video_info.video_uri
            }

            MaterialType.MaterialTypePicture -> {
                material.image_info.url
            }
            else -> null
        }
    }

    override fun toString(): String {
        return "QAMaterial(material=$material)"
    }

    override fun hashCode(): Int {
        return material?.hashCode() ?: 0

    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when their contents are equal, which matches the delegated
        // hashCode.
        return if (this === other) true else (other is QAMaterial && material == other.material)
    }

}
