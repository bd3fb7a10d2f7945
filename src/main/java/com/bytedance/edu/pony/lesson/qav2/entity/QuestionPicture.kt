/*
 * Holds one question image's source, pixel size and width ratio, and gives value equality over all
 * four fields so that pictures with the same data compare and hash alike.
 */
package com.bytedance.edu.pony.lesson.qav2.entity

/**
 * 题目图片
 */
class QuestionPicture(
    val src: String = "",
    private val width : Int = 0,
    private val height : Int = 0,
    val widthRatio: Float = 1f
) {
    /**
     * A picture is usable only with a non-empty source and both sizes above zero, so the default
     * values always fail this check.
     */
    fun isValid(): Boolean{
        return src.isNotEmpty() && width > 0 && height >0
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionPicture) return false

        if (src != other.src) return false
        if (width != other.width) return false
        if (height != other.height) return false
        // compareTo uses Float's total order, which agrees with Float.hashCode even for NaN and
        // signed zero.
        if (widthRatio.compareTo(other.widthRatio) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = src.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + widthRatio.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuestionPictureEntity(src=$src, width=$width, height=$height, widthRatio=$widthRatio)"
    }
}
