package com.edu.classroom.base.imagex

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 图片Meta信息
 */
data class ImageMetaInfo(
    /**
     * i18n S
     * -da: MetaInfo.Format
     * -en: MetaInfo.Format
     * i18n E
     */
    @SerializedName("format")
    val format: String,
    /**
     * i18n S
     * -da: MetaInfo.Height
     * -en: MetaInfo.Height
     * i18n E
     */
    @SerializedName("height")
    val height: Int,
    /**
     * i18n S
     * -da: MetaInfo.Width
     * -en: MetaInfo.Width
     * i18n E
     */
    @SerializedName("width")
    val width: Int,
    /**
     * i18n S
     * -da: MetaInfo.Size
     * -en: MetaInfo.Size
     * i18n E
     */
    @SerializedName("size")
    val size: Long
) : Serializable
