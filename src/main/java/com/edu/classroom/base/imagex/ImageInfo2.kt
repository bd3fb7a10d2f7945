package com.edu.classroom.base.imagex

/**
 * 每张图片的上传信息
 */
data class ImageInfo2(
    /**
     * i18n S
     * -da: Uri
     * -en: Uri
     * i18n E
     */
    val uri: String = "",
    /**
     * i18n S
     * -da: FileIndex
     * -en: FileIndex
     * i18n E
     */
    val fileIndex: Int = 0,
    /**
     * i18n S
     * -da: MetaInfo
     * -en: MetaInfo
     * i18n E
     */
    val metaInfo: ImageMetaInfo? = null
)
